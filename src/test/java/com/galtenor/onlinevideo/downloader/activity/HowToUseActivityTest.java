/*
 * Tests that a loaded Facebook native ad on the how-to screen hides the placeholder text and adds
 * one view to the ad layout, and that the OK layout finishes the screen.
 */
package com.galtenor.onlinevideo.downloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.FacebookAdListener;

@RunWith(RobolectricTestRunner.class)
public class HowToUseActivityTest {
    @Test
    public void loadedAdFillsItsLayoutAndOkClosesTheScreen() {
        HowToUseActivity howTo = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        NativeAd ad = new NativeAd(howTo, "placement");
        // The listener is called directly with the ad, so the load succeeds without any network
        // request.
        new FacebookAdListener(howTo, ad).onAdLoaded(ad);
        assertEquals(View.GONE, howTo.facebookNativeText.getVisibility());
        assertEquals(1, howTo.facebookAdLayout.getChildCount());

        howTo.okButtonLayout.performClick();
        assertTrue(howTo.isFinishing());
    }
}
