/*
 * Robolectric tests of the drawer activity, which scans status folders at the static paths in
 * StatusUtils, fills tabs and grids from the shared static lists, and switches its source through
 * the navigation menu. AsyncTask work goes to a paused executor, so after each launch or action
 * the tests call settle() to run queued background work and then advance the main looper. Before
 * every test, storage permissions are granted and all four folders are deleted. Each test then
 * writes only the files it needs and checks pagers, tabs, toasts and the "currentStatus"
 * preference.
 */
package com.galtenor.onlinevideo.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.galtenor.onlinevideo.downloader.activity.HowToUseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.util.SavedStatusFragment;
import app.util.StatusUtils;

@RunWith(RobolectricTestRunner.class)
public class MainDrawerActivityTest {
    /**
     * AsyncTask background work waits in this executor until runAll(), so the tests decide when
     * scans and deletes actually run.
     */
    final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        // Routing AsyncTasks here before any activity starts keeps all of their background work
        // inside settle().
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Both storage permissions are granted up front, so no test goes through a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The folder paths are static and shared by the whole run, so wiping them gives each test
        // an empty starting point.
        for (String dir : new String[]{StatusUtils.whatsAppDir, StatusUtils.gbWhatsAppDir, StatusUtils.businessDir, StatusUtils.saveFolderPath}) {
            delete(new File(dir));
        }
    }

    /**
     * Deletes depth first: children go before their directory because File.delete fails on a
     * non-empty directory. listFiles returns null for a plain file or a missing path, which ends
     * the recursion.
     */
    public static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    /**
     * The file's content is its own name, so "a.jpg" is 5 bytes. The folder is created first if it
     * is missing.
     */
    public static File write(String dir, String name) throws Exception {
        new File(dir).mkdirs();
        return Files.write(new File(dir, name).toPath(), name.getBytes()).toFile();
    }

    /**
     * Each of the three rounds drains the background queue and then runs the main looper one
     * second ahead. Work that a finished task posts back, and that queues more background work, is
     * picked up by a later round.
     */
    void settle() {
        for (int i = 0; i < 3; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    MainDrawerActivity launch() {
        MainDrawerActivity activity = Robolectric.setupActivity(MainDrawerActivity.class);
        settle();
        return activity;
    }

    @Test
    public void whatsAppScanFillsTheTabsAndGrids() throws Exception {
        // One image, one video and a .txt file. The grid counts of 1 below show that the text file
        // goes into neither list.
        write(StatusUtils.whatsAppDir, "a.jpg");
        write(StatusUtils.whatsAppDir, "b.mp4");
        write(StatusUtils.whatsAppDir, "c.txt");
        MainDrawerActivity activity = launch();

        // With no stored source, WhatsApp is checked as menu item 0 and its pager is shown.
        assertTrue(activity.navigationView.getMenu().getItem(0).isChecked());
        assertEquals(View.VISIBLE, activity.statusesPager.getVisibility());
        assertEquals(View.GONE, activity.gbStatusesPager.getVisibility());
        assertEquals(3, activity.tabLayout.getTabCount());
        // Tab 1 of the three is the videos tab, read through its custom view's title.
        assertEquals("Videos", ((TextView) activity.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.text_view_tab_title)).getText().toString());
        assertEquals("a.jpg", StatusUtils.imageStatuses.get(0).name);
        assertEquals("b.mp4", StatusUtils.statusList.get(0).name);
        // Each grid holds exactly the one matching file.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.image_recycler_view)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.video_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void navigationPicksTheSourceToastsMissingOnesAndOpensHowTo() throws Exception {
        // Only the business folder has a file. The WhatsApp folder is missing, so launching toasts
        // that WhatsApp is not detected.
        write(StatusUtils.businessDir, "x.jpg");
        MainDrawerActivity activity = launch();
        assertEquals("WhatsApp Not Detected, Please Install It First.", ShadowToast.getTextOfLatestToast());
        // After that toast the WhatsApp folder exists as a directory, which the later fallback
        // checks rely on.
        assertTrue(new File(StatusUtils.whatsAppDir).isDirectory());
        Menu menu = activity.navigationView.getMenu();

        // Choosing Business checks menu item 2, swaps the visible pager and rescans into the same
        // shared imageStatuses list.
        menu.performIdentifierAction(R.id.nav_business, 0);
        settle();
        assertTrue(menu.getItem(2).isChecked());
        assertEquals(View.VISIBLE, activity.businessStatusesPager.getVisibility());
        assertEquals(View.GONE, activity.statusesPager.getVisibility());
        assertEquals("x.jpg", StatusUtils.imageStatuses.get(0).name);

        // WhatsApp now holds w.jpg and no GB folder exists. Picking GB toasts, stores "Statues",
        // rechecks item 0 and shows w.jpg from the WhatsApp scan.
        write(StatusUtils.whatsAppDir, "w.jpg");
        menu.performIdentifierAction(R.id.nav_gb_whatsapp, 0);
        settle();
        assertEquals("Gb WhatsApp Not Detected, Please Install It First.", ShadowToast.getTextOfLatestToast());
        assertEquals("Statues", PreferenceManager.getDefaultSharedPreferences(activity).getString("currentStatus", null));
        assertEquals(View.VISIBLE, activity.statusesPager.getVisibility());
        assertTrue(menu.getItem(0).isChecked());
        assertEquals("w.jpg", StatusUtils.imageStatuses.get(0).name);

        // a stored source whose folder is gone starts on WhatsApp's tabs, scanned
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("currentStatus", "BusinessStatues").commit();
        // Removing the business folder makes the stored "BusinessStatues" source invalid for the
        // next launch.
        delete(new File(StatusUtils.businessDir));
        write(StatusUtils.whatsAppDir, "v.jpg");
        MainDrawerActivity restarted = launch();
        assertEquals(View.VISIBLE, restarted.statusesPager.getVisibility());
        assertEquals(View.GONE, restarted.businessStatusesPager.getVisibility());
        // The count is two because the WhatsApp folder now holds both w.jpg and v.jpg.
        assertEquals(2, StatusUtils.imageStatuses.size());

        // This still uses the first activity's menu, so the started HowToUseActivity is read from
        // that activity's shadow.
        menu.performIdentifierAction(R.id.nav_how_to_use, 0);
        assertEquals(HowToUseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerToggleSearchAndDeleteAllAfterConfirm() throws Exception {
        // The save folder gets one image and one video. Only the image's File is kept, to check
        // deletion later.
        File saved = write(StatusUtils.saveFolderPath, "s.jpg");
        write(StatusUtils.saveFolderPath, "t.mp4");
        MainDrawerActivity activity = launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation toggle is an ImageButton child; clicking each such child opens
        // the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle();
        // Nothing draws here, so the drawer's slide is finished by hand.
        activity.drawerLayout.computeScroll();
        settle();
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // While the drawer is open, the toggle's content description switches to the "close"
        // string.
        assertEquals(activity.getString(R.string.navigation_drawer_close), toolbar.getNavigationContentDescription());
        // Back with the drawer open only closes the drawer. The slide is finished by hand again
        // before the drawer state is checked.
        activity.onBackPressed();
        settle();
        activity.drawerLayout.computeScroll();
        settle();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(activity.getString(R.string.navigation_drawer_open), toolbar.getNavigationContentDescription());

        // The search icon is a static field of the activity; each click toggles the search layout
        // between visible and gone.
        MainDrawerActivity.searchIcon.performClick();
        assertEquals(View.VISIBLE, activity.searchLayout.getVisibility());
        MainDrawerActivity.searchIcon.performClick();
        assertEquals(View.GONE, activity.searchLayout.getVisibility());
        // With the drawer closed and search hidden, back starts BackActivity instead.
        activity.onBackPressed();
        assertEquals(BackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Page 2 is the saved tab, where the delete-all icon is visible.
        activity.statusesPager.setCurrentItem(2);
        settle();
        assertEquals(View.VISIBLE, MainDrawerActivity.deleteAllIcon.getVisibility());
        // Answering no in the confirmation dialog leaves the saved file in place.
        MainDrawerActivity.deleteAllIcon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(saved.exists());
        // Answering yes deletes the files, empties the shared saved list, shows each saved
        // fragment's no-data layout and toasts.
        MainDrawerActivity.deleteAllIcon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(saved.exists());
        assertTrue(StatusUtils.savedStatusList.isEmpty());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SavedStatusFragment) {
                assertEquals(View.VISIBLE, ((SavedStatusFragment) fragment).noDataLayout.getVisibility());
            }
        }
        assertEquals("All File Deleted", ShadowToast.getTextOfLatestToast());
    }
}
