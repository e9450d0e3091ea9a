package app.util;

import android.app.Activity;
import android.view.View;

import com.galtenor.onlinevideo.downloader.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Shows a loaded AdMob native ad in the screen's Google template view, in place of the loading text.
 */
public class UnifiedNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Activity activity;

    public UnifiedNativeAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        TemplateView templateView = activity.findViewById(R.id.template_view_google);
        templateView.setNativeAd(ad);
        templateView.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.text_view_facebook_native).setVisibility(View.GONE);
    }
}
