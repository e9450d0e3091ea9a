/*
 * Robolectric tests of the Facebook native banner listener on the status video player. A load
 * hides the placeholder text and fills the ad layout; a no-fill error then hides the ad layout and
 * the Google container too. Offline, the screen shows none of the three ad views. setUp puts one
 * entry in the static status list because the player opens by position.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeBannerAd;
import com.galtenor.onlinevideo.downloader.R;
import com.galtenor.onlinevideo.downloader.activity.VideoPlayStatusesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.util.StatusItem;
import app.util.StatusUtils;

@RunWith(RobolectricTestRunner.class)
public class NativeBannerAdListenerTest {

    @Before
    public void setUp() {
        StatusUtils.statusList.clear();
        // Only the list entry is needed to open position 0; no file is written at this path.
        StatusUtils.statusList.add(new StatusItem("v.mp4", new File(Environment.getExternalStorageDirectory(), "v.mp4").getPath()));
    }

    VideoPlayStatusesActivity open() {
        return Robolectric.buildActivity(VideoPlayStatusesActivity.class, new Intent().putExtra("position", "0")).setup().get();
    }

    @Test
    public void bannerShowsOnLoadAndAnEmptyAdMobFallbackHidesIt() {
        VideoPlayStatusesActivity a = open();
        // Online by default, the placeholder text is visible while the banner is still pending.
        assertEquals(View.VISIBLE, a.nativeBannerText.getVisibility());
        NativeBannerAd ad = new NativeBannerAd(a, StatusUtils.facebookNativeBannerId);
        NativeBannerAdListener listener = new NativeBannerAdListener(a, ad);

        // Calling the listener directly counts as a successful load, which inflates the banner
        // with its title view into nativeAdLayout.
        listener.onAdLoaded(ad);
        assertEquals(View.GONE, a.nativeBannerText.getVisibility());
        assertEquals(View.VISIBLE, a.nativeAdLayout.getVisibility());
        assertNotNull(a.nativeAdLayout.findViewById(R.id.native_ad_title));

        // After NO_FILL, the banner, its text and the Google container are all gone, since no
        // AdMob ad has been loaded.
        listener.onError(ad, AdError.NO_FILL);
        assertEquals(View.GONE, a.nativeAdLayout.getVisibility());
        assertEquals(View.GONE, a.nativeBannerText.getVisibility());
        assertEquals(View.GONE, a.googleAdContainer.getVisibility());
    }

    @Test
    public void offlineNoAdIsRequestedOrShown() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network before launch means the screen requests and shows no ad.
        shadowOf(cm).setActiveNetworkInfo(null);
        VideoPlayStatusesActivity a = open();
        assertEquals(View.GONE, a.nativeBannerText.getVisibility());
        assertEquals(View.GONE, a.nativeAdLayout.getVisibility());
        assertEquals(View.GONE, a.googleAdContainer.getVisibility());
    }
}
