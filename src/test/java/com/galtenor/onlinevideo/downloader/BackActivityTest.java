/*
 * Robolectric tests of the back screen, which is built after the static SplashActivity.syncedItems
 * list has been filled. With items, it shows the "more" layout and lists them in its RecyclerView;
 * with none, it hides that layout. Both the cancel button and the confirm button finish the
 * activity, and a loaded AdMob native ad shows the Google template in place of the Facebook text.
 */
package com.galtenor.onlinevideo.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.util.ServerModel;
import app.util.UnifiedNativeAdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {
    @Test
    public void moreListShowsSyncedItemsAndNoReturns() {
        // The list is static and shared by every test, so each test assigns a fresh one rather
        // than appending to whatever is left from another test.
        SplashActivity.syncedItems = new ArrayList<>();
        for (String title : new String[]{"First video", "Second video"}) {
            ServerModel.ServerEntry entry = new ServerModel.ServerEntry();
            entry.title = title;
            SplashActivity.syncedItems.add(entry);
        }
        BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
        // Idling the main looper runs the posted layout work, so the RecyclerView has bound its
        // rows before a view holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, back.moreLayout.getVisibility());
        assertEquals(2, back.recyclerView.getAdapter().getItemCount());
        // Adapter position 1 is the second entry added, which is why its title must be "Second
        // video".
        TextView title = back.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_title);
        assertEquals("Second video", title.getText().toString());

        back.cancelButton.performClick();
        assertTrue(back.isFinishing());
    }

    @Test
    public void emptyListHidesMoreAndYesClosesTheApp() {
        SplashActivity.syncedItems = new ArrayList<>();
        BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
        assertEquals(View.GONE, back.moreLayout.getVisibility());
        assertFalse(back.isFinishing());
        // Calling the listener directly with an empty anonymous ad counts as a successful AdMob
        // load without any network request.
        new UnifiedNativeAdListener(back).onUnifiedNativeAdLoaded(new UnifiedNativeAd() {});
        assertEquals(View.VISIBLE, back.findViewById(R.id.template_view_google).getVisibility());
        assertEquals(View.GONE, back.findViewById(R.id.text_view_facebook_native).getVisibility());

        // Even with an empty list and the ad shown, confirm finishes the screen.
        back.confirmButton.performClick();
        assertTrue(back.isFinishing());
    }
}
