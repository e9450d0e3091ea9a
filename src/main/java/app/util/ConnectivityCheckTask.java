/*
 * An AsyncTask that runs StatusUtils.isInternetConnected on a background thread, then on the UI
 * thread shows a short "No Internet Connection" toast when that check returns false.
 */
package app.util;

import android.os.AsyncTask;
import android.widget.Toast;

import com.galtenor.onlinevideo.downloader.SplashActivity;

/**
 * Checks the connection in the background and tells the user when there is none.
 */
public class ConnectivityCheckTask extends AsyncTask<Void, Void, Boolean> {
    public final SplashActivity activity;

    public ConnectivityCheckTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Runs off the main thread, so the check can block without freezing the splash activity.
        return StatusUtils.isInternetConnected(activity);
    }

    @Override
    protected void onPostExecute(Boolean online) {
        if (!online) {
            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
