/*
 * Puts a loaded AdMob native ad into the activity's Google frame, wrapped in a new TemplateView,
 * then hides the Facebook banner text and shows the frame.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.galtenor.onlinevideo.downloader.R;

/**
 * Shows a loaded AdMob native ad in the screen's Google banner frame, in place of the loading text.
 */
public class AdmobNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Activity activity;

    public AdmobNativeAdLoadedListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        FrameLayout googleAdFrame = activity.findViewById(R.id.frame_layout_google);
        TemplateView templateView = new TemplateView(activity);
        templateView.setNativeAd(unifiedNativeAd);
        // Clears any earlier template first, so after repeated loads the frame holds only the
        // newest ad.
        googleAdFrame.removeAllViews();
        googleAdFrame.addView(templateView);
        activity.findViewById(R.id.text_view_facebook_native_banner).setVisibility(View.GONE);
        // The frame is shown last, once its content is in place.
        googleAdFrame.setVisibility(View.VISIBLE);
    }
}
