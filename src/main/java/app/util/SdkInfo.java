package app.util;

import android.os.Build;

/**
 * The API level of the device the code runs on.
 */
public final class SdkInfo {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
