package app.util;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

public class AdHelper {

    /**
     * Starts the loader with a plain request; its listeners get the result.
     */
    public static void loadAd(AdLoader adLoader) {
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
