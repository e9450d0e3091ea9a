package app.util;

import android.util.Log;

public final class InternalUtil {

    /** Logs a failure that the caller goes on from. */
    public static void reportError() {
        Log.e("InternalUtil", "Error", new Throwable());
    }
}
