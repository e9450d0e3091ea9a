/*
 * Shows a how-to-use screen whose OK button closes it. When StatusUtils.shouldShowAds returns
 * true, it loads a Facebook native ad whose events go to FacebookAdListener. populateFacebookAd
 * inflates the native ad layout into facebookAdLayout and binds the ad's text, media and click
 * targets. Both ad containers are hidden in onCreate either way, and the ad is destroyed in
 * onDestroy.
 */
package com.galtenor.onlinevideo.downloader.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.galtenor.onlinevideo.downloader.R;

import java.util.ArrayList;
import java.util.List;

import app.util.BaseActivity;
import app.util.FacebookAdListener;
import app.util.StatusUtils;

public class HowToUseActivity extends BaseActivity {

    public RelativeLayout okButtonLayout;
    public TextView facebookNativeText;
    public NativeAdLayout facebookAdLayout;
    public TemplateView googleTemplateView;
    /**
     * Set only when ads are requested in onCreate, otherwise null.
     */
    public NativeAd facebookNativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        // An empty title keeps the toolbar free of text.
        setTitle("");
        okButtonLayout = findViewById(R.id.btn_ok);
        okButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        facebookNativeText = findViewById(R.id.text_view_facebook_native);
        facebookAdLayout = findViewById(R.id.native_ad_layout_facebook);
        googleTemplateView = findViewById(R.id.template_view_google);

        // Both ad containers start GONE in each branch; only the text label differs, visible when
        // an ad is requested.
        if (StatusUtils.shouldShowAds(this)) {
            facebookAdLayout.setVisibility(View.GONE);
            googleTemplateView.setVisibility(View.GONE);
            facebookNativeText.setVisibility(View.VISIBLE);
            // The placement id comes from a static StatusUtils field. loadAd returns at once and
            // reports the outcome to FacebookAdListener.
            facebookNativeAd = new NativeAd(this, StatusUtils.facebookNativeId);
            facebookNativeAd.setAdListener(new FacebookAdListener(this,facebookNativeAd));
            facebookNativeAd.loadAd();
        }else
        {
            facebookAdLayout.setVisibility(View.GONE);
            googleTemplateView.setVisibility(View.GONE);
            facebookNativeText.setVisibility(View.GONE);
        }

    }

    /**
     * The ad holds its listener, and the listener this screen, so the ad goes with the screen.
     */
    @Override
    public void onDestroy() {
        // Null when ads were not requested, so there is nothing to release.
        if (facebookNativeAd != null) {
            facebookNativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Static so a listener can call it with the screen and the loaded ad. It needs
     * facebookAdLayout to be set, which onCreate does, and it must run on the UI thread because it
     * changes views.
     */
    public static void populateFacebookAd(HowToUseActivity howToUseActivity, NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(howToUseActivity);
        // Inflate the Ad view.
        LinearLayout nativeAdLayout = (LinearLayout) inflater.inflate(R.layout.layout_facebook_native, howToUseActivity.facebookAdLayout, false);

        howToUseActivity.facebookAdLayout.addView(nativeAdLayout);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
        // The options view is built against the ad layout; clearing the choices container first
        // leaves it as the only child, at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(howToUseActivity, nativeAd, howToUseActivity.facebookAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button take clicks; the media and icon views are
        // passed so the SDK can render into them.
        nativeAd.registerViewForInteraction(
                nativeAdLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
}
