package com.galtenor.onlinevideo.downloader.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HowToUseActivityTest {
    @Test
    public void okClosesTheScreen() {
        HowToUseActivity howTo = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        howTo.OkButtonLayout.performClick();
        assertTrue(howTo.isFinishing());
    }
}
