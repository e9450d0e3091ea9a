package app.util;

/**
 * Bytes start to end (inclusive) of a DownloadMission, and whether they have arrived.
 */
public class DownloadRange {
    public final long start;
    public final long end;
    public boolean completed;

    public DownloadRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
