package app.util;

import android.content.Context;

public final class AppUtils {
    /**
     * The AdMob unit of the fallback banner under an online video.
     */
    public static String bannerAdUnitId = StatusUtils.googleBannerId;

    public static boolean isOnline(Context context) {
        return StatusUtils.isOnline(context);
    }
}
