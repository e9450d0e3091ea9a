/*
 * Looks up three banner views in the activity once, at construction, so the activity's layout must
 * already hold them when the listener is built. On a successful load it hides the placeholder
 * text, shows the Facebook layout and inflates a fresh banner into it. It fills the text fields
 * and registers the title and call-to-action for clicks. On error it hides both ad areas, and only
 * when online does it show the text again and start an AdMob native ad request. Both AdMob
 * listeners of that request are bound to the same activity. The click, impression and media
 * callbacks do nothing.
 */
package util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.galtenor.onlinevideo.downloader.R;

import java.util.ArrayList;
import java.util.List;

import app.util.AdHelper;
import app.util.AdmobNativeAdListener;
import app.util.AdmobNativeAdLoadedListener;
import app.util.StatusUtils;

/**
 * Shows a loaded Facebook native banner in the screen's banner views (the ones of
 * layout_native_banner_ad). On error it falls back to an AdMob native ad when online.
 */
public class NativeBannerAdListener implements NativeAdListener {

    public final Activity activity;
    public final NativeBannerAd nativeBannerAd;
    public final TextView facebookBannerText;
    public final NativeAdLayout facebookAdLayout;
    public final FrameLayout googleAdFrame;

    /**
     * findViewById is resolved here rather than in each callback, so the callbacks reuse these
     * references. A layout without one of these ids gives a null field that fails only when a
     * callback touches it.
     */
    public NativeBannerAdListener(Activity activity, NativeBannerAd nativeBannerAd) {
        this.activity = activity;
        this.nativeBannerAd = nativeBannerAd;
        facebookBannerText = activity.findViewById(R.id.text_view_facebook_native_banner);
        facebookAdLayout = activity.findViewById(R.id.native_banner_ad_layout_facebook);
        googleAdFrame = activity.findViewById(R.id.frame_layout_google);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        facebookBannerText.setVisibility(View.GONE);
        facebookAdLayout.setVisibility(View.VISIBLE);
        // Any earlier registration of this ad is dropped before the views are rebuilt, so a second
        // load does not leave the ad bound to views that are about to be removed.
        nativeBannerAd.unregisterView();

        // The layout is inflated without attaching, then placed in the container only after
        // removeAllViews, so the container holds exactly one banner however often onAdLoaded runs.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_facebook_native_banner, facebookAdLayout, false);
        facebookAdLayout.removeAllViews();
        facebookAdLayout.addView(adView);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The options view is inserted at index 0, ahead of whatever the ad choices container
        // already holds.
        adChoicesContainer.addView(new AdOptionsView(activity, nativeBannerAd, facebookAdLayout), 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the button are passed as clickable views; the icon view goes to the
        // SDK as the ad's icon.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        googleAdFrame.setVisibility(View.GONE);
        facebookAdLayout.setVisibility(View.GONE);
        // Offline, no AdMob request is built, and the placeholder text is hidden along with both
        // ad areas.
        if (StatusUtils.isInternetConnected(activity)) {
            facebookBannerText.setVisibility(View.VISIBLE);
            AdLoader.Builder builder = new AdLoader.Builder(activity, StatusUtils.googleNativeBannerId);
            builder.forUnifiedNativeAd(new AdmobNativeAdLoadedListener(activity));
            AdHelper.loadAd(builder.withAdListener(new AdmobNativeAdListener(activity)).build());
        } else {
            facebookBannerText.setVisibility(View.GONE);
        }
    }

    /**
     * Clicks, impressions and media downloads need no handling here.
     */
    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
