/*
 * Opens the status video player screen with one video in the shared status list, then calls the
 * two ad listeners by hand to check how each fills the banner area. The Facebook listener hides
 * the placeholder text and adds one view to its layout. The AdMob listener hides the text again
 * and puts a TemplateView into the Google frame.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.facebook.ads.NativeBannerAd;
import com.galtenor.onlinevideo.downloader.activity.VideoPlayGbStatusesActivity;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NativeBannerAdListenerTest {

    @Test
    public void gbPlayerBannerFillsFromFacebookOrFromAdMob() {
        StatusUtils.statusList.clear();
        // The status list is static and shared between tests, so it is cleared first; the string
        // position 0 in the intent picks this single item.
        StatusUtils.statusList.add(new StatusItem("v.mp4", new File(Environment.getExternalStorageDirectory(), "v.mp4").getPath()));
        VideoPlayGbStatusesActivity a = Robolectric.buildActivity(VideoPlayGbStatusesActivity.class,
                new Intent().putExtra("position", "0")).setup().get();
        NativeBannerAd ad = new NativeBannerAd(a, StatusUtils.facebookNativeBannerId);
        new NativeBannerAdListener(a, ad).onAdLoaded(ad);
        assertEquals(View.GONE, a.facebookNativeBannerText.getVisibility());
        assertEquals(View.VISIBLE, a.facebookAdLayout.getVisibility());
        assertEquals(1, a.facebookAdLayout.getChildCount());

        // The text is made visible again so that the second check proves the AdMob path hides it
        // by itself.
        a.facebookNativeBannerText.setVisibility(View.VISIBLE);
        new AdmobNativeAdLoadedListener(a).onUnifiedNativeAdLoaded(new UnifiedNativeAd() {});
        assertEquals(View.GONE, a.facebookNativeBannerText.getVisibility());
        assertEquals(View.VISIBLE, a.googleAdFrame.getVisibility());
        assertTrue(a.googleAdFrame.getChildAt(0) instanceof TemplateView);
    }
}
