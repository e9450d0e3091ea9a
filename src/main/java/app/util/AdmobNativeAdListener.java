package app.util;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.galtenor.onlinevideo.downloader.R;

/**
 * When the AdMob fallback brings no ad either, the banner area is hidden.
 */
public class AdmobNativeAdListener extends AdListener {
    public final Activity activity;

    public AdmobNativeAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.findViewById(R.id.text_view_facebook_native_banner).setVisibility(View.GONE);
        activity.findViewById(R.id.frame_layout_google).setVisibility(View.GONE);
    }
}
