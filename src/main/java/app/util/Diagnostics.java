/*
 * Logs a fixed verbose message saying the previous session is being released.
 */
package app.util;

import android.util.Log;

public final class Diagnostics {
    public static void trace() {
        Log.v("Diagnostics", "Releasing the previous session");
    }
}
