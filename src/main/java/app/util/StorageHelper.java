package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Storage access for saving statuses.
 */
public class StorageHelper {

    /**
     * Asks for the storage permissions when writing is not granted yet. It does not wait for the
     * answer.
     */
    public static void requestStoragePermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Lets the media scanner index the save folder again.
     */
    public static void refreshMedia(Context context) {
        MediaScannerConnection.scanFile(context, new String[]{StatusUtils.saveFolderPath}, null, null);
    }
}
