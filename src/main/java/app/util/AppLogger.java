package app.util;

import android.util.Log;

/**
 * Writes messages to the Android log under one tag, one Level per priority.
 */
public final class AppLogger {

    public final Level verbose;
    public final Level error;

    public AppLogger(String tag) {
        verbose = new Level(tag, Log.VERBOSE);
        error = new Level(tag, Log.ERROR);
    }

    /**
     * Returns the app id in quotes, so that it stands out in a log line.
     */
    public static Object wrapAppId(String appId) {
        return appId == null ? null : "'" + appId + "'";
    }

    /**
     * Logs at one priority.
     */
    public static final class Level {
        public final String tag;
        public final int priority;

        public Level(String tag, int priority) {
            this.tag = tag;
            this.priority = priority;
        }

        /**
         * Logs message followed by the arguments, for example "Uploading data. size: 20".
         */
        public void log(String message, Object... args) {
            StringBuilder line = new StringBuilder(message);
            for (int i = 0; i < args.length; i++) {
                line.append(i == 0 ? ": " : ", ").append(args[i]);
            }
            Log.println(priority, tag, line.toString());
        }
    }
}
