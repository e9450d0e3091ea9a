// Stand-in for AdMob's UnifiedNativeAd (play-services-ads is not served): a native ad and its loaded callback.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
