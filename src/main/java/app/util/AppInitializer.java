package app.util;

import android.content.Intent;
import android.view.View;

import com.galtenor.onlinevideo.downloader.MainDrawerActivity;
import com.galtenor.onlinevideo.downloader.SplashActivity;

/**
 * Starts the app proper from the splash, and keeps the count of download clicks that the online
 * video screen uses.
 */
public final class AppInitializer {
    public static int downloadClickCount;

    /**
     * Opens the main screen and closes the splash, once the storage permissions are granted
     * (the permission panel is gone) and unless the splash has already handed off.
     */
    public static void initialize(SplashActivity activity) {
        if (activity.isFinishing() || activity.lay_permission.getVisibility() == View.VISIBLE) {
            return;
        }
        activity.startActivity(new Intent(activity, MainDrawerActivity.class));
        activity.finish();
    }

    /** Each screen that calls this counts its download clicks afresh. */
    public static void initialize() {
        downloadClickCount = 0;
    }

    /** Shows an interstitial ad on the first download click; no interstitial ad is loaded in this build. */
    public static void start() {
    }
}
