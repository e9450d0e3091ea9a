package app.util;

import android.view.View;

import com.galtenor.onlinevideo.downloader.SplashActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * With both storage permissions granted the permission panel gives way to the progress bar and
 * the splash timeout starts; otherwise the panel stays for another try.
 */
public class StoragePermissionListener implements MultiplePermissionsListener {
    public final SplashActivity activity;

    public StoragePermissionListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            activity.lay_permission.setVisibility(View.INVISIBLE);
            activity.pb_syncingData.setVisibility(View.VISIBLE);
            SplashActivity.startSplashTimer(activity);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
