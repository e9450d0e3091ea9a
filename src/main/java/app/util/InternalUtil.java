package app.util;

import android.util.Log;

/**
 * Checks used by generated providers.
 */
public final class InternalUtil {
    /**
     * Returns reference, or throws NullPointerException with errorMessage when it is null.
     */
    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    /** Logs a failure that the caller goes on from. */
    public static void reportError() {
        Log.e("InternalUtil", "Error", new Throwable());
    }
}
