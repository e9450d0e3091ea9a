/*
 * Exit-confirmation screen, started by MainDrawerActivity's back press once nothing else is left
 * to undo. It lists SplashActivity.syncedItems in a horizontal row, or hides that section when the
 * list is empty. "No" closes only this screen and "Yes" ends the app's task. A native ad is
 * requested only when StatusUtils.shouldShowAds allows it.
 */
package com.galtenor.onlinevideo.downloader;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;

import app.util.AdHelper;
import app.util.AppInitializer;
import app.util.BaseActivity;
import app.util.StatusUtils;
import app.util.UnifiedNativeAdListener;
import app.util.VideoListAdapter;

public class BackActivity extends BaseActivity {
    public Button cancelButton;
    public Button confirmButton;
    public LinearLayout moreLayout;
    public RecyclerView recyclerView;
    public TextView facebookNativeText;
    public NativeAdLayout facebookAdLayout;
    public TemplateView googleTemplateView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        cancelButton = findViewById(R.id.btn_no);
        confirmButton = findViewById(R.id.btn_yes);
        moreLayout = findViewById(R.id.ll_more);
        recyclerView = findViewById(R.id.recycler_view);
        AppInitializer.initialize();
        // An empty shared list never gets an adapter; instead the whole ll_more section is hidden,
        // so the screen keeps just the buttons and the ad area.
        if (!SplashActivity.syncedItems.isEmpty()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(new VideoListAdapter(this, SplashActivity.syncedItems, 0));
        } else {
            moreLayout.setVisibility(View.GONE);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // finish removes only this activity, so the user lands back on whichever screen
                // started it.
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // finishAffinity also finishes the activities below this one in the task that
                // share its affinity, which closes the app from the user's view.
                finishAffinity();
            }
        });

        facebookNativeText = findViewById(R.id.text_view_facebook_native);
        facebookAdLayout = findViewById(R.id.native_ad_layout_facebook);
        googleTemplateView = findViewById(R.id.template_view_google);
        // Starting state: the placeholder text shows and both ad containers are hidden, whatever
        // the ad check decides next.
        facebookNativeText.setVisibility(View.VISIBLE);
        facebookAdLayout.setVisibility(View.GONE);
        googleTemplateView.setVisibility(View.GONE);
        if (StatusUtils.shouldShowAds(this)) {
            facebookAdLayout.setVisibility(View.GONE);
            googleTemplateView.setVisibility(View.GONE);
            facebookNativeText.setVisibility(View.VISIBLE);
            // The native ad is requested with StatusUtils.googleNativeId. The listener gets this
            // activity so it can fill the views found above.
            AdLoader.Builder builder = new AdLoader.Builder(this, StatusUtils.googleNativeId);
            builder.forUnifiedNativeAd(new UnifiedNativeAdListener(this));
            AdHelper.loadAd(builder.build());
        } else {
            // With ads off, all three ad views are hidden, so the ad area takes no space.
            facebookAdLayout.setVisibility(View.GONE);
            googleTemplateView.setVisibility(View.GONE);
            facebookNativeText.setVisibility(View.GONE);
        }
    }
}
