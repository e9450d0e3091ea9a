package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the download missions by URL: paused, running (at most maxRunning, each in a MissionTask
 * on executor) and waiting for a free place.
 */
public class MissionManager {
    public static MissionManager instance;
    public static final Map<String, DownloadMission> pausedMissions = new HashMap<>();
    public static final Map<String, DownloadMission> runningMissions = new ConcurrentHashMap<>();
    public static final List<DownloadMission> waitingMissions = Collections.synchronizedList(new ArrayList<>());
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public final Context context;
    public int maxRunning = 3;

    public MissionManager(Context context) {
        this.context = context.getApplicationContext();
    }
}
