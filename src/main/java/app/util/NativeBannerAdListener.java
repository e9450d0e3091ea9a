/*
 * Shows a native banner ad inside VideoPlayGbStatusesActivity and falls back to an AdMob native ad
 * on failure. On load it hides the placeholder text, shows the ad container, inflates the banner
 * layout into it, fills in the ad's texts and registers the clickable views. On error with a
 * connection, it hides both ad areas, shows the placeholder and requests an AdMob ad whose
 * listeners are bound to the same activity. Offline, it hides all three views. The click,
 * impression and media callbacks do nothing.
 */
package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.galtenor.onlinevideo.downloader.R;
import com.galtenor.onlinevideo.downloader.activity.VideoPlayGbStatusesActivity;

import java.util.ArrayList;
import java.util.List;

public class NativeBannerAdListener implements NativeAdListener {

    public final VideoPlayGbStatusesActivity activity;
    public final NativeBannerAd nativeBannerAd;

    public NativeBannerAdListener(VideoPlayGbStatusesActivity activity, NativeBannerAd nativeBannerAd) {
        this.activity = activity;
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The placeholder is hidden once an ad arrives.
        activity.facebookNativeBannerText.setVisibility(View.GONE);
        activity.facebookAdLayout.setVisibility(View.VISIBLE);
        // Drops any earlier view registration for this ad before the new view is registered at the
        // end of this method.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.layout_facebook_native_banner, activity.facebookAdLayout, false);
        // The layout is inflated with attach set to false and then added once by hand, so the
        // container's layout params apply.
        activity.facebookAdLayout.addView(adView);
        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The options view is put at index 0 of a cleared choices container, so only one options
        // view stays there.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.facebookAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row keeps its layout when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the button react to taps. The icon view is passed separately as the
        // ad's icon.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {

        // A connection check decides whether a fallback request is worth making.
        if (StatusUtils.isInternetConnected(activity))
        {
            activity.googleAdFrame.setVisibility(View.GONE);
            activity.facebookAdLayout.setVisibility(View.GONE);
            activity.facebookNativeBannerText.setVisibility(View.VISIBLE);
            // Fall back to an AdMob native ad.
            AdLoader.Builder builder = new AdLoader.Builder(activity, StatusUtils.googleNativeBannerId);
            // The loaded and failure listeners both receive the activity, so they can change its
            // ad views.
            builder.forUnifiedNativeAd(new AdmobNativeAdLoadedListener(activity));
            AdHelper.loadAd(builder.withAdListener(new AdmobNativeAdListener(activity)).build());
        }
        else
        {
            // Offline, nothing is requested and no ad area or placeholder stays visible.
            activity.googleAdFrame.setVisibility(View.GONE);
            activity.facebookAdLayout.setVisibility(View.GONE);
            activity.facebookNativeBannerText.setVisibility(View.GONE);
        }


    }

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
