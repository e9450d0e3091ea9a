package app.util;

public enum MissionState {
    WAITING, RUNNING, FINISHED, ERROR;

    /**
     * ERROR with an error, FINISHED for a finished mission, WAITING otherwise.
     */
    public static MissionState of(String error, DownloadMission mission) {
        return error != null ? ERROR : mission.finished ? FINISHED : WAITING;
    }
}
