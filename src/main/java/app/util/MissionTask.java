package app.util;

import android.content.Context;

/**
 * Runs one mission: stores it and its ranges in MissionDatabase, so a later download of the same
 * URL finds it, then gives its running place to the next waiting mission.
 */
public class MissionTask implements Runnable {
    public final Context context;
    public final DownloadMission mission;

    public MissionTask(Context context, DownloadMission mission) {
        this.context = context;
        this.mission = mission;
    }

    @Override
    public void run() {
        mission.state = MissionState.RUNNING;
        MissionDatabase database = MissionDatabase.getInstance(context);
        synchronized (database) {
            database.missionTable.save(mission);
            database.rangeTable.save(mission.url, mission.ranges);
        }
        mission.finished = true;
        mission.state = MissionState.of(mission.error, mission);
        MissionManager.runningMissions.remove(mission.url);
        synchronized (MissionManager.waitingMissions) {
            if (!MissionManager.waitingMissions.isEmpty()) {
                DownloadMission next = MissionManager.waitingMissions.remove(0);
                MissionManager.runningMissions.put(next.url, next);
                MissionManager.executor.execute(new MissionTask(context, next));
            }
        }
    }
}
