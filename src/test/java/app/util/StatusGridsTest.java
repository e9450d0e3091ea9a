/*
 * Drives the main drawer screen through its status tabs with real files on the Robolectric file
 * system. It checks which items show as already saved, what a download button does, which viewer a
 * tap opens, and how deleting asks for confirmation. Async tasks go to a paused executor, so
 * background work runs only when settle drains it between rounds of main-looper idling. Each test
 * starts from an empty source folder and no save folder, and reads results from static lists in
 * StatusUtils.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.galtenor.onlinevideo.downloader.MainDrawerActivityTest.delete;
import static com.galtenor.onlinevideo.downloader.MainDrawerActivityTest.write;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenor.onlinevideo.downloader.MainDrawerActivity;
import com.galtenor.onlinevideo.downloader.activity.VideoPlayActivity;
import com.galtenor.onlinevideo.downloader.activity.VideoPlayStatusesActivity;
import com.galtenor.onlinevideo.downloader.activity.ViewImageActivity;
import com.galtenor.onlinevideo.downloader.activity.ViewImageStatusesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StatusGridsTest {
    /**
     * Background tasks wait here until runAll; none of them runs on its own.
     */
    final PausedExecutorService background = new PausedExecutorService();
    ActivityController<MainDrawerActivity> controller;
    MainDrawerActivity activity;

    @Before
    public void setUp() {
        // Routing AsyncTask work to the paused executor lets the test decide exactly when
        // background loads run.
        ShadowPausedAsyncTask.overrideExecutor(background);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both folders are wiped so files from earlier tests never show up in the grids; only the
        // source folder is recreated, so the save folder starts absent.
        delete(new File(StatusUtils.whatsAppDir));
        delete(new File(StatusUtils.saveFolderPath));
        new File(StatusUtils.whatsAppDir).mkdirs();
    }

    void settle() {
        // Three rounds let work started in one round, on either thread, finish in the next; each
        // round drains the executor and then advances the main looper by one second.
        for (int i = 0; i < 3; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    <T extends Fragment> T launch(Class<T> type, int tab) {
        // Builds a fresh main screen, lets its loads finish, switches the pager to the requested
        // tab and settles again before searching for the fragment.
        controller = Robolectric.buildActivity(MainDrawerActivity.class).setup();
        activity = controller.get();
        settle();
        // The tests use tab 0 for images, 1 for videos and 2 for saved items.
        activity.statusesPager.setCurrentItem(tab);
        settle();
        // The fragment is found by type among all of the activity's fragments, and an
        // AssertionError names the type if none matches.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type);
    }

    /**
     * Finds the item's position by name in the given list and returns the holder at that adapter
     * position; the cast is unchecked, and RecyclerView returns null for a row that is not laid
     * out.
     */
    static <H> H holder(RecyclerView recyclerView, ArrayList<StatusItem> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).name.equals(name)) {
                return (H) recyclerView.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError(name);
    }

    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void imageGridMarksSavedItemsAndSavesOnDownload() throws Exception {
        // a.jpg exists in both folders, so it counts as saved; c.jpg and d.jpg exist only in the
        // source folder.
        write(StatusUtils.whatsAppDir, "a.jpg");
        write(StatusUtils.whatsAppDir, "c.jpg");
        write(StatusUtils.whatsAppDir, "d.jpg");
        write(StatusUtils.saveFolderPath, "a.jpg");
        StatusImageFragment fragment = launch(StatusImageFragment.class, 0);
        StatusAdapter.StatusViewHolder saved = holder(fragment.recyclerView, StatusUtils.imageStatuses, "a.jpg");
        assertEquals(View.VISIBLE, saved.downloadedIcon.getVisibility());
        assertEquals(View.GONE, saved.downloadButton.getVisibility());
        StatusAdapter.StatusViewHolder other = holder(fragment.recyclerView, StatusUtils.imageStatuses, "c.jpg");
        assertEquals(View.VISIBLE, other.downloadButton.getVisibility());

        other.downloadButton.performClick();
        settle();
        assertEquals("c.jpg", new String(Files.readAllBytes(new File(StatusUtils.saveFolderPath, "c.jpg").toPath())));
        assertEquals("Status Saved Successfully", ShadowToast.getTextOfLatestToast());
        other = holder(fragment.recyclerView, StatusUtils.imageStatuses, "c.jpg");
        assertEquals(View.VISIBLE, other.downloadedIcon.getVisibility());

        // Saved from the viewer: the grid shows it on return.
        write(StatusUtils.saveFolderPath, "d.jpg");
        // Only the static saved list is refreshed here, so the pause, resume and settle must be
        // enough for the grid to show d.jpg as saved.
        StatusUtils.refreshSavedStatuses();
        controller.pause().resume();
        settle();
        assertEquals(View.VISIBLE, ((StatusAdapter.StatusViewHolder) holder(fragment.recyclerView, StatusUtils.imageStatuses, "d.jpg")).downloadedIcon.getVisibility());

        // other now holds the c.jpg row fetched after the save; the position extra is a string
        // index into imageStatuses.
        other.cardView.performClick();
        Intent intent = started();
        assertEquals(ViewImageStatusesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c.jpg", StatusUtils.imageStatuses.get(Integer.parseInt(intent.getStringExtra("position"))).name);
    }

    @Test
    public void videoGridSavesOnDownloadAndOpensThePlayer() throws Exception {
        write(StatusUtils.whatsAppDir, "b.mp4");
        // Only b.mp4 is written, so it sits at position 0 in statusList, which the position extra
        // checks below.
        StatusVideoFragment fragment = launch(StatusVideoFragment.class, 1);
        StatusVideoAdapter.StatusViewHolder item = holder(fragment.recyclerView, StatusUtils.statusList, "b.mp4");
        assertEquals(View.VISIBLE, item.downloadButton.getVisibility());

        item.downloadButton.performClick();
        settle();
        assertTrue(new File(StatusUtils.saveFolderPath, "b.mp4").exists());
        assertTrue(StatusUtils.saveFolderPath.contains("WhatsAppStatusSaver"));
        assertEquals("b.mp4", StatusUtils.savedStatusList.get(0).name);
        item = holder(fragment.recyclerView, StatusUtils.statusList, "b.mp4");
        assertEquals(View.VISIBLE, item.downloadedIcon.getVisibility());

        item.cardView.performClick();
        Intent intent = started();
        assertEquals(VideoPlayStatusesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0", intent.getStringExtra("position"));
    }

    @Test
    public void videoGridTellsAFailedSave() throws Exception {
        File source = write(StatusUtils.whatsAppDir, "g.mp4");
        StatusVideoFragment fragment = launch(StatusVideoFragment.class, 1);
        // The source is removed after the grid has listed it, so copying it on download must fail.
        source.delete();
        ((StatusVideoAdapter.StatusViewHolder) holder(fragment.recyclerView, StatusUtils.statusList, "g.mp4")).downloadButton.performClick();
        settle();
        assertEquals("Status Not Saved", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(StatusUtils.saveFolderPath, "g.mp4").exists());
    }

    @Test
    public void savedGridOpensItemsAndDeletesAfterConfirm() throws Exception {
        File image = write(StatusUtils.saveFolderPath, "s.jpg");
        File video = write(StatusUtils.saveFolderPath, "t.mp4");
        SavedStatusFragment fragment = launch(SavedStatusFragment.class, 2);
        // Saved items open by file path rather than by position: videos in the video player and
        // images in the image viewer.
        SavedStatusAdapter.SavedViewHolder item = holder(fragment.recyclerView, StatusUtils.savedStatusList, "t.mp4");
        item.cardView.performClick();
        Intent intent = started();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(video.getPath(), intent.getStringExtra("filepath"));
        ((SavedStatusAdapter.SavedViewHolder) holder(fragment.recyclerView, StatusUtils.savedStatusList, "s.jpg")).cardView.performClick();
        intent = started();
        assertEquals(ViewImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(image.getPath(), intent.getStringExtra("filepath"));

        // The negative button must leave the file in place; only the positive button deletes it.
        item.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(video.exists());
        item.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(video.exists());
        // s.jpg remains, so the list stays visible; the next delete uses position 0 because it is
        // the only row left.
        assertEquals(1, StatusUtils.savedStatusList.size());
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());

        ((SavedStatusAdapter.SavedViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0)).deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(image.exists());
        // With the saved list empty, the grid is hidden and the empty-state layout is shown.
        assertEquals(View.VISIBLE, fragment.noDataLayout.getVisibility());
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
    }
}
