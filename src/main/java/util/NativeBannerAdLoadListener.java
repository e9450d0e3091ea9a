package util;

import android.app.Activity;

import com.facebook.ads.NativeBannerAd;

/**
 * The native banner listener of a screen with the banner views of layout_native_banner_ad.
 */
public class NativeBannerAdLoadListener extends NativeBannerAdListener {
    public NativeBannerAdLoadListener(Activity activity, NativeBannerAd nativeBannerAd) {
        super(activity, nativeBannerAd);
    }
}
