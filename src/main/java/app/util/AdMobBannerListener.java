package app.util;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.galtenor.onlinevideo.downloader.online.activity.VideoActivity;

/**
 * Shows the AdMob fallback banner of a VideoActivity once it loads, and hides the banner area
 * when no ad came.
 */
public class AdMobBannerListener extends AdListener {
    public final VideoActivity activity;

    public AdMobBannerListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.bannerLoadingView.setVisibility(View.GONE);
        activity.adMobBannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.fallbackBannerLayout.setVisibility(View.GONE);
    }
}
