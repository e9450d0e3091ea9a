/*
 * Supplies the main-thread Executor that ApiCall uses for its callbacks.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class CallbackExecutors {
    /** Posts each runnable to the main thread's Looper. */
    public static final Executor MAIN_THREAD = new Executor() {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            // Always queues, so even a caller on the main thread gets the runnable run later.
            handler.post(runnable);
        }
    };
}
