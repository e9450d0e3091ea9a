/*
 * Listens to one Facebook native ad on the how-to screen. When the ad loads, the placeholder text
 * is hidden, the ad layout is shown and HowToUseActivity.populateFacebookAd fills in the ad's
 * views. When it fails, an AdMob unified native ad is requested with StatusUtils.googleNativeId
 * instead. Clicks, impressions and media downloads are ignored.
 */
package app.util;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.galtenor.onlinevideo.downloader.activity.HowToUseActivity;
import com.google.android.gms.ads.AdLoader;

/**
 * Shows the how-to screen's Facebook native ad once loaded; when it fails, an AdMob native ad is
 * asked for instead.
 */
public class FacebookAdListener implements NativeAdListener {
    public final HowToUseActivity activity;
    public final NativeAd nativeAd;

    public FacebookAdListener(HowToUseActivity activity, NativeAd nativeAd) {
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The placeholder is hidden as the layout appears, so only one of them is on screen.
        activity.facebookNativeText.setVisibility(View.GONE);
        activity.facebookAdLayout.setVisibility(View.VISIBLE);
        HowToUseActivity.populateFacebookAd(activity, nativeAd);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A new fallback loader is built on each error, and a UnifiedNativeAdListener on the same
        // activity handles its result.
        AdLoader.Builder builder = new AdLoader.Builder(activity, StatusUtils.googleNativeId);
        builder.forUnifiedNativeAd(new UnifiedNativeAdListener(activity));
        AdHelper.loadAd(builder.build());
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
