package app.util;

import android.app.Activity;

import com.facebook.ads.NativeBannerAd;

import util.NativeBannerAdListener;

/**
 * The native banner listener of an image viewer with the banner views of layout_native_banner_ad.
 */
public class GbBannerAdListener extends NativeBannerAdListener {
    public GbBannerAdListener(Activity activity, NativeBannerAd nativeBannerAd) {
        super(activity, nativeBannerAd);
    }
}
