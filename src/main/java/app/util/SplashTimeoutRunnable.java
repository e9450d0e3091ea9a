package app.util;

import com.galtenor.onlinevideo.downloader.SplashActivity;

/**
 * Hands off from the splash when the timeout ends, if the config fetch has not done so already.
 */
public class SplashTimeoutRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashTimeoutRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppInitializer.initialize(activity);
    }
}
