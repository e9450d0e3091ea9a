/*
 * Robolectric tests of the status and saved-file viewers: the image pager, the video players and
 * the saved-image screen, covering saving, sharing, deleting and playback. Each test resets the
 * shared static lists, points the save path at this run's storage, and makes AsyncTasks run inline
 * so that one idle() completes a save or delete. Every test file holds its own name as content, so
 * a shared URI read back through the FileProvider shows its name and byte count, e.g. "a.jpg 5".
 */
package com.galtenor.onlinevideo.downloader.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import androidx.core.content.FileProvider;

import com.galtenor.onlinevideo.downloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.nio.file.Files;
import java.util.List;

import app.util.StatusItem;
import app.util.StatusUtils;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
    /**
     * statusDir is the status folder the viewers open; saveDir is where saved copies must appear.
     */
    File statusDir, saveDir;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's roots for the process; each test has another storage root.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The cache is read by reflection, so access checks are turned off first; get(null) works
        // because the field is static.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        statusDir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statusDir.mkdirs();
        saveDir = new File(Environment.getExternalStorageDirectory(), "WhatsAppStatusSaver");
        // The static save path is pointed at this test's storage root, so copies land in saveDir.
        StatusUtils.saveFolderPath = saveDir.getPath() + "/";
        StatusUtils.imageStatuses.clear();
        StatusUtils.statusList.clear();
        StatusUtils.savedStatusList.clear();
        // Runnable::run executes each AsyncTask's background work on the calling thread, so saves
        // and deletes finish before idle() delivers their results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Writes a file whose content is its name. When a list is given, the file is also registered
     * there as a StatusItem, which is how the viewers find it; passing null leaves it unlisted.
     */
    File file(File dir, String name, List<StatusItem> list) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), name.getBytes());
        if (list != null) list.add(new StatusItem(name, file.getPath()));
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Uri sharedUri(Intent intent) {
        // A share may be wrapped in a chooser, so the inner intent is unwrapped before
        // EXTRA_STREAM is read.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return intent.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** The shared file's name and size, as the FileProvider resolves the uri. */
    static String read(Uri uri) {
        // Column 0 is the display name and column 1 the size, e.g. "a.jpg" with 5 bytes gives
        // "a.jpg 5".
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0) + " " + cursor.getLong(1);
        }
    }

    @Test
    public void imagePagerActsOnThePageShown() throws Exception {
        file(statusDir, "a.jpg", StatusUtils.imageStatuses);
        file(statusDir, "b.jpg", StatusUtils.imageStatuses);
        // This saved entry matches b.jpg only by name, not by path, yet the viewer still marks
        // b.jpg as saved. The position extra is passed as the string "1".
        StatusUtils.savedStatusList.add(new StatusItem("b.jpg", "elsewhere"));
        ActivityController<ViewImageStatusesActivity> controller = Robolectric.buildActivity(ViewImageStatusesActivity.class,
                new Intent().putExtra("position", "1")).setup();
        ViewImageStatusesActivity a = controller.get();
        assertEquals("b.jpg", a.titleText.getText().toString());
        assertEquals(View.VISIBLE, a.savedIcon.getVisibility());
        assertEquals(View.GONE, a.downloadButton.getVisibility());

        // Moving to page 0 updates the title and buttons for a.jpg, which has not been saved yet.
        a.imagePager.setCurrentItem(0);
        assertEquals("a.jpg", a.titleText.getText().toString());
        assertEquals(View.VISIBLE, a.downloadButton.getVisibility());
        a.shareButton.performClick();
        assertEquals("a.jpg 5", read(sharedUri(shadowOf(a).getNextStartedActivity())));
        a.whatsappButton.performClick();
        Intent whatsApp = shadowOf(a).getNextStartedActivity();
        // The WhatsApp share targets the com.whatsapp package and carries the same file URI.
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("a.jpg 5", read(sharedUri(whatsApp)));

        a.downloadButton.performClick();
        idle();
        // The saved copy holds the original bytes, after which the saved icon, the success toast
        // and a one-entry saved list follow.
        assertArrayEquals("a.jpg".getBytes(), Files.readAllBytes(new File(saveDir, "a.jpg").toPath()));
        assertEquals(View.VISIBLE, a.savedIcon.getVisibility());
        assertEquals("Status Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StatusUtils.savedStatusList.size());
        // The pager reads the shared list, which the next test empties.
        controller.destroy();
    }

    @Test
    public void failedCopyIsToldAndSavesNothing() throws Exception {
        File image = file(statusDir, "e.jpg", StatusUtils.imageStatuses);
        File video = file(statusDir, "f.mp4", StatusUtils.statusList);
        Intent first = new Intent().putExtra("position", "0");
        // Six viewers are opened on their first item. The source files are deleted after setup, so
        // every download attempt finds nothing to copy.
        for (ActivityController<?> screen : new ActivityController<?>[] {
                Robolectric.buildActivity(ViewImageStatusesActivity.class, first),
                Robolectric.buildActivity(ViewImageGbStatusesActivity.class, first),
                Robolectric.buildActivity(VideoPlayStatusesActivity.class, first),
                Robolectric.buildActivity(VideoPlayGbStatusesActivity.class, first),
                Robolectric.buildActivity(VideoPlayBusinessStatusesActivity.class, first),
                Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtra("filepath", video.getPath()))}) {
            View download = screen.setup().get().findViewById(R.id.image_view_download);
            image.delete();
            video.delete();
            download.performClick();
            idle();
            assertEquals("Status Not Saved", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, download.getVisibility());
            // The failed copy leaves no file behind, keeps the download button visible and adds
            // nothing to the saved list.
            assertFalse(new File(saveDir, "e.jpg").exists() || new File(saveDir, "f.mp4").exists());
            assertTrue(StatusUtils.savedStatusList.isEmpty());
            // Destroying each screen before the next keeps it from reacting to the shared lists
            // once they change.
            screen.destroy();
        }
    }

    @Test
    public void savedImageSharesAndIsDeletedOnlyAfterYes() throws Exception {
        // Passing null registers this file in no list, so it is opened by path only.
        File image = file(saveDir, "c.png", null);
        ViewImageActivity a = Robolectric.buildActivity(ViewImageActivity.class,
                new Intent().putExtra("filepath", image.getPath())).setup().get();
        assertEquals("c.png", ((TextView) a.findViewById(R.id.txt_hdr)).getText().toString());

        // checkActivities(true) makes startActivity throw when no activity resolves the intent;
        // the WhatsApp share then shows the install toast.
        shadowOf(a.getApplication()).checkActivities(true);
        a.findViewById(R.id.image_view_share_whatsapp).performClick();
        assertEquals("Please Install WhatsApp First", ShadowToast.getTextOfLatestToast());

        // No keeps the file and the screen open; yes deletes the file and finishes the screen.
        a.findViewById(R.id.image_view_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(image.exists());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.image_view_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(image.exists());
        assertTrue(a.isFinishing());
    }

    @Test
    public void videoPlayerSavesStatusesDeletesSavedOnesAndResumes() throws Exception {
        // A video in the status folder opens with delete hidden and download available.
        File video = file(statusDir, "v.mp4", null);
        VideoPlayActivity a = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra("filepath", video.getPath())).setup().get();
        assertEquals(View.GONE, a.deleteButton.getVisibility());
        a.downloadButton.performClick();
        idle();
        File copy = new File(saveDir, "v.mp4");
        assertArrayEquals("v.mp4".getBytes(), Files.readAllBytes(copy.toPath()));

        ShadowVideoView player = shadowOf(a.videoView);
        // A 125000 ms duration shows as "02:05", and seeking to 61000 ms shows as "01:01".
        player.setDuration(125000);
        a.videoView.seekTo(61000);
        // Tapping the video area shows the play button, and pressing it starts the view.
        a.videoContainer.performClick();
        assertEquals(View.VISIBLE, a.playButton.getVisibility());
        a.playButton.performClick();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        MediaPlayer mediaPlayer = new MediaPlayer();
        // onPrepared is called by hand. The player sets looping, and 150 ms of looper time lets
        // the posted seek bar and time updates run.
        player.getOnPreparedListener().onPrepared(mediaPlayer);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        assertTrue(mediaPlayer.isLooping());
        assertEquals(125000, a.seekBar.getMax());
        assertEquals("02:05", a.totalTimeText.getText().toString());
        assertEquals("01:01", a.currentTimeText.getText().toString());

        // Opened from the save folder, the same player shows delete instead of download.
        VideoPlayActivity saved = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra("filepath", copy.getPath())).setup().get();
        assertEquals(View.VISIBLE, saved.deleteButton.getVisibility());
        assertEquals(View.GONE, saved.downloadButton.getVisibility());
        saved.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(copy.exists());
        // Deleting the saved copy also empties the shared saved list and finishes the screen.
        assertTrue(StatusUtils.savedStatusList.isEmpty());
        assertTrue(saved.isFinishing());
    }

    @Test
    public void statusPlayerStepsThroughTheListAndSharesTheCurrentVideo() throws Exception {
        // Two videos are listed, and the player opens on position "0".
        file(statusDir, "1.mp4", StatusUtils.statusList);
        file(statusDir, "2.mp4", StatusUtils.statusList);
        VideoPlayGbStatusesActivity a = Robolectric.buildActivity(VideoPlayGbStatusesActivity.class,
                new Intent().putExtra("position", "0")).setup().get();
        MediaPlayer mediaPlayer = new MediaPlayer();
        shadowOf(a.videoView).getOnPreparedListener().onPrepared(mediaPlayer);
        assertTrue(mediaPlayer.isLooping());

        // At the first item, previous only toasts. Next then loads 2.mp4's path, and next at the
        // last item toasts.
        a.previousLayout.performClick();
        assertEquals("No Previous Video Found", ShadowToast.getTextOfLatestToast());
        a.nextLayout.performClick();
        assertEquals("2.mp4", a.headerText.getText().toString());
        assertEquals(StatusUtils.statusList.get(1).path, shadowOf(a.videoView).getVideoURIString());
        a.nextLayout.performClick();
        assertEquals("No Next Video Found", ShadowToast.getTextOfLatestToast());

        a.shareButton.performClick();
        // The share carries the current video, 2.mp4 with 5 bytes.
        assertEquals("2.mp4 5", read(sharedUri(shadowOf(a).getNextStartedActivity())));
        a.downloadButton.performClick();
        idle();
        assertTrue(new File(saveDir, "2.mp4").exists());
        // After saving, the set-as button becomes visible.
        assertEquals(View.VISIBLE, a.setAsButton.getVisibility());
    }
}
