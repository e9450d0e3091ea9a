/*
 * Shares one main-thread Handler and makes random UUID strings to use as callback ids.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class AdUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static String newCallbackId() {
        return UUID.randomUUID().toString();
    }
}
