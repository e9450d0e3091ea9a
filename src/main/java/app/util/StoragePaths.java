package app.util;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {
    /**
     * The folder that downloaded online videos are saved in, each as its name plus ".mp4".
     */
    public static File VideoFile = new File(Environment.getExternalStorageDirectory(), "Online Video Downloader");
}
