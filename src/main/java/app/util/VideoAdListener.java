/*
 * Reacts to the Facebook banner's load result by switching which of the activity's banner views
 * are shown. On success the Facebook container is revealed and the loading and fallback views are
 * hidden. On error the fallback layout is shown first. When the device is online, an AdMob
 * anchored adaptive banner is also built into the AdMob container and loaded with its own
 * listener. Offline, only the fallback stays visible.
 */
package app.util;

import android.util.DisplayMetrics;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.galtenor.onlinevideo.downloader.online.activity.VideoActivity;

public class VideoAdListener implements AdListener {

    public final VideoActivity activity;

    public VideoAdListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // These changes run before the connectivity check, so the fallback is shown whichever
        // branch follows.
        activity.fallbackBannerLayout.setVisibility(View.VISIBLE);
        activity.facebookBannerContainer.setVisibility(View.GONE);
        activity.bannerLoadingView.setVisibility(View.GONE);

        if (StatusUtils.isInternetConnected(activity))
        {
            // Facebook banner failed: fall back to an AdMob adaptive banner
            activity.fallbackBannerLayout.setVisibility(View.VISIBLE);
            activity.facebookBannerContainer.setVisibility(View.GONE);
            // For example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to
            // 392 dp.
            DisplayMetrics metrics = activity.displayMetrics;
            float widthPixels = metrics.widthPixels;
            float density = metrics.density;
            AdView adView = new AdView(activity);
            adView.setAdUnitId(StatusUtils.googleBannerId);
            activity.adMobBannerContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // adaptive banner width is given in dp
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (widthPixels / density)));
            adView.setAdListener(new AdMobBannerListener(activity));
            adView.loadAd(adRequest);
        }
        else
        {
            activity.fallbackBannerLayout.setVisibility(View.VISIBLE);
            activity.facebookBannerContainer.setVisibility(View.GONE);
            activity.bannerLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.bannerLoadingView.setVisibility(View.GONE);
        activity.fallbackBannerLayout.setVisibility(View.GONE);
        activity.facebookBannerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Clicks and impressions need no view change, so both callbacks are empty.
     */
    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}

}
