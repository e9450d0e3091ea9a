/*
 * Builds a User-Agent from the given application name, the installed version name and the OS
 * release.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class MediaUtil {

    /**
     * The User-Agent sent when streaming, e.g. "Status Saver/1.0 (Linux;Android 15)".
     */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
