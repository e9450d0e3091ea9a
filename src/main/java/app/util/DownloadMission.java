package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * One download of url, kept in MissionDatabase with its byte ranges.
 */
public class DownloadMission {
    public String url;
    public String originalUrl;
    public String directory;
    public String fileName;
    public final List<DownloadRange> ranges = new ArrayList<>();
    public boolean resumed;
    public int errorCount;
    public MissionState state;
    public String error;
    public boolean finished;
}
