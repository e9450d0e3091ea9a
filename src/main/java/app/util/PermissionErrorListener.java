/*
 * Dexter error callback that shows a short toast about the error over the splash activity.
 */
package app.util;

import android.widget.Toast;

import com.galtenor.onlinevideo.downloader.SplashActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public class PermissionErrorListener implements PermissionRequestErrorListener {
    public final SplashActivity activity;

    public PermissionErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(DexterError error) {
        // The error's toString() follows "Error occurred! "; the permission request is not retried
        // here.
        Toast.makeText(activity, "Error occurred! " + error, Toast.LENGTH_SHORT).show();
    }
}
