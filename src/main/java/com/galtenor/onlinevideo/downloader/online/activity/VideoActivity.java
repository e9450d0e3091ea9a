/*
 * Builds the list of status items from SplashActivity.syncedItems and opens the entry chosen by
 * the "position" extra in a VideoFragment inside video_container. The fragment gets the same list
 * and this activity, and it learns whether its item can be downloaded. When
 * StatusUtils.shouldShowAds allows it, the activity starts a banner load whose listener receives
 * this activity; otherwise it hides the loading text.
 */
package com.galtenor.onlinevideo.downloader.online.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.galtenor.onlinevideo.downloader.R;
import com.galtenor.onlinevideo.downloader.SplashActivity;

import java.io.File;
import java.util.ArrayList;

import app.util.BaseActivity;
import app.util.ServerModel;
import app.util.StatusItem;
import app.util.StatusUtils;
import app.util.VideoAdListener;
import app.util.VideoFragment;

/**
 * Shows the online video at the "position" extra of SplashActivity.syncedItems, with a Facebook
 * banner below that falls back to AdMob.
 */
public class VideoActivity extends BaseActivity {
    public LinearLayout fallbackBannerLayout;
    public LinearLayout facebookBannerContainer;
    public TextView bannerLoadingView;
    public FrameLayout adMobBannerContainer;
    public DisplayMetrics displayMetrics;
    /**
     * Filled again from syncedItems on each onCreate, in the same order, so the "position" extra
     * indexes into it directly.
     */
    public ArrayList<StatusItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        fallbackBannerLayout = findViewById(R.id.banner_fallback_layout);
        facebookBannerContainer = findViewById(R.id.banner_facebook_container);
        bannerLoadingView = findViewById(R.id.banner_loading);
        adMobBannerContainer = findViewById(R.id.banner_admob_container);
        displayMetrics = getResources().getDisplayMetrics();

        for (ServerModel.ServerEntry entry : SplashActivity.syncedItems) {
            items.add(new StatusItem(entry.title, entry.url));
        }
        // The position defaults to 0 when the extra is absent. An empty syncedItems, or a position
        // at or past its size, makes the items.get call below throw IndexOutOfBoundsException.
        VideoFragment fragment = new VideoFragment(getIntent().getIntExtra("position", 0));
        fragment.items = items;
        fragment.activity = this;
        // An item whose path is a file on the phone can be deleted; any other can be downloaded.
        fragment.canDownload = !new File(items.get(fragment.itemPosition).path).exists();
        // replace removes any fragment already in video_container before adding this one, so only
        // one video fragment is shown there.
        getSupportFragmentManager().beginTransaction().replace(R.id.video_container, fragment).commit();

        if (StatusUtils.shouldShowAds(this)) {
            // The view fields are assigned above, before the listener that receives this activity
            // is created and the load is started.
            AdView adView = new AdView(this, StatusUtils.facebookBannerId, AdSize.BANNER_HEIGHT_50);
            facebookBannerContainer.addView(adView);
            adView.setAdListener(new VideoAdListener(this));
            adView.loadAd();
        } else {
            // No banner request is made on this path, so the loading placeholder is hidden at once
            // instead of staying on screen.
            bannerLoadingView.setVisibility(View.GONE);
        }
    }
}
