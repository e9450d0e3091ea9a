/*
 * Drives the online video screen against a local JDK HTTP server that returns 300,000 seeded
 * random bytes, covering playback, streaming, download, share, delete and banner fallback. Each
 * test clears the static managers and FileProvider's cache and points the download folder at a
 * fresh external storage folder. open then builds the screen from a one-entry synced list and
 * returns the fragment in its container. Downloads run on real threads, so waitFor polls a
 * condition while idling the main looper.
 */
package app.util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.facebook.ads.AdError;
import com.galtenor.onlinevideo.downloader.BackActivity;
import com.galtenor.onlinevideo.downloader.R;
import com.galtenor.onlinevideo.downloader.SplashActivity;
import com.galtenor.onlinevideo.downloader.online.activity.VideoActivity;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    /**
     * Filled from Random(5) in setUp, so the content is the same on every run and can be compared
     * byte for byte after a download.
     */
    private final byte[] video = new byte[300_000];
    private HttpServer server;
    private String url;
    private File copy;

    @Before
    public void setUp() throws Exception {
        new Random(5).nextBytes(video);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context answers every path with 200 and the whole array, so clip.mp4 and any
        // other name return the same bytes; the 404 case adds a more specific context.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4";
        // Every media source gets a 1000 ms duration and no preparation delay, so playback ends
        // within the 1500 ms idled in the playback test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The static singletons are cleared so that missions stored by one test do not carry over
        // into the next.
        MissionManager.instance = null;
        MissionDatabase.instance = null;
        // the external storage folder is new for each test; FileProvider keeps the roots it saw first
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // copy is the file the tests expect the fragment to play, download into, share and delete.
        StoragePaths.VideoFile = new File(Environment.getExternalStorageDirectory(), "Online Video Downloader");
        StoragePaths.VideoFile.mkdirs();
        copy = new File(StoragePaths.VideoFile, "clip.mp4");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private VideoFragment open(String title, String path) {
        ServerModel.ServerEntry entry = new ServerModel.ServerEntry();
        entry.title = title;
        entry.url = path;
        // The activity takes its entry from this static list by the int position extra, so 0
        // selects the only entry.
        SplashActivity.syncedItems = new ArrayList<>();
        SplashActivity.syncedItems.add(entry);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("position", 0)).setup().get();
        shadowOf(getMainLooper()).idle();
        return (VideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.video_container);
    }

    private void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app acts as offline, as the streaming and banner tests
        // expect.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms and idles the main looper each time so that results posted from
        // download threads are delivered; fails once 10 s have passed.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void playsLocalCopyAndShowsHandHintAtTheEnd() throws Exception {
        // With a local copy present, the player's data source is the file path rather than the
        // URL.
        Files.write(copy.toPath(), video);
        // A count of 1 lets the test see the hint shown once and the count fall to 0.
        StatusUtils.handHintCount = 1;
        VideoFragment fragment = open("clip", url);
        assertEquals(DataSource.toDataSource(copy.getAbsolutePath()), shadowOf(fragment.player.mediaPlayer).getDataSource());
        assertTrue(fragment.player.mediaPlayer.isPlaying());
        assertTrue(fragment.playerView.getKeepScreenOn());

        // 1500 ms of looper time passes the 1000 ms duration set in setUp, so playback reaches its
        // end.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(4, fragment.player.state);
        assertEquals(View.VISIBLE, fragment.handIcon.getVisibility());
        assertEquals(0, StatusUtils.handHintCount);
        assertFalse(fragment.playerView.getKeepScreenOn());
    }

    @Test
    public void moreListItemOpensItsVideo() {
        open("clip", url);
        BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
        // The recycler view is measured and laid out by hand so that its first child exists and
        // can be clicked.
        back.recyclerView.measure(0, 0);
        back.recyclerView.layout(0, 0, 1000, 1000);
        back.recyclerView.getChildAt(0).performClick();
        Intent intent = shadowOf(back).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("position", -1));
    }

    @Test
    public void streamsUrlWhenOnlineAndTellsWhenOffline() {
        // The space in the path must reach the player percent-encoded as %20.
        VideoFragment fragment = open("clip", url.replace("clip", "my clip"));
        assertEquals(DataSource.toDataSource(url.replace("clip", "my%20clip")), shadowOf(fragment.player.mediaPlayer).getDataSource());

        offline();
        fragment = open("clip", url);
        // When offline, no player is created and an alert explains why.
        assertEquals(null, fragment.player);
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void downloadsIntoVideoFileOnce() throws Exception {
        VideoFragment fragment = open("clip", url);
        // The progress dialog shows at once, while completion is awaited through the success
        // toast.
        fragment.downloadLayout.performClick();
        assertTrue(fragment.progressDialog.isShowing());
        waitFor(() -> "Download Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(video, Files.readAllBytes(copy.toPath()));
        assertEquals(100, fragment.progressView.getProgress());
        assertFalse(fragment.progressDialog.isShowing());
        assertTrue(fragment.downloadLayout.isSelected());

        fragment.downloadLayout.performClick();
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
        // the mission is kept by URL, so a later download of it resumes the stored one
        waitFor(() -> MissionDatabase.getInstance(fragment.activity).missionTable.find(url) != null);
    }

    @Test
    public void refusesUrlThatIsNotHttp() {
        VideoFragment fragment = open("clip", url);
        // startDownload is called directly with a destination set, so the scheme check is tested
        // apart from the click path.
        fragment.destinationPath = copy.getAbsolutePath();
        assertThrows(IllegalArgumentException.class, () -> fragment.startDownload("ftp://127.0.0.1/clip.mp4"));

        // Through the click path, the same URL ends with a failure toast, no dialog and no file.
        VideoFragment clicked = open("clip", "ftp://127.0.0.1/clip.mp4");
        clicked.downloadLayout.performClick();
        assertFalse(copy.exists());
        assertFalse(clicked.progressDialog.isShowing());
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadClosesTheDialogAndLeavesNoCopy() throws Exception {
        // This more specific context takes /gone from the root handler and answers 404 with no
        // body.
        server.createContext("/gone", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        VideoFragment fragment = open("clip", url.replace("clip.mp4", "gone"));
        fragment.downloadLayout.performClick();
        waitFor(() -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fragment.progressDialog.isShowing());
        assertFalse(copy.exists());
        // The download button stays unselected, unlike after a successful download.
        assertFalse(fragment.downloadLayout.isSelected());
    }

    @Test
    public void cancelStopsDownloadAndDropsTheCopy() throws Exception {
        VideoFragment fragment = open("clip", url);
        fragment.downloadLayout.performClick();
        // Cancel is pressed while the download thread is still running; the sleep gives that
        // thread time to stop and remove the partial file before the check.
        fragment.progressDialog.findViewById(R.id.tvDialogCancel).performClick();
        assertFalse(fragment.progressDialog.isShowing());
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertFalse(copy.exists());
    }

    @Test
    public void sharesCopyThroughFileProviderDownloadingItFirst() throws Exception {
        VideoFragment fragment = open("clip", url);
        fragment.shareLayout.performClick();
        // With no local copy, sharing downloads the file first, so the share intent appears only
        // after the bytes have been written.
        waitFor(() -> shadowOf(fragment.activity).peekNextStartedActivity() != null);
        assertArrayEquals(video, Files.readAllBytes(copy.toPath()));
        // The real send intent travels as the EXTRA_INTENT of the started intent, and its stream
        // URI must use the app's FileProvider authority.
        Intent send = shadowOf(fragment.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.galtenor.onlinevideo.downloader.fileprovider", stream.getAuthority());

        // A second share finds the copy already present and starts the next intent without
        // waiting.
        fragment.shareLayout.performClick();
        assertNotNull(shadowOf(fragment.activity).getNextStartedActivity());
    }

    @Test
    public void deletesItemFileAfterConfirmOnly() throws Exception {
        Files.write(copy.toPath(), video);
        // The entry points straight at the local file, which the delete action then removes.
        VideoFragment fragment = open("clip", copy.getAbsolutePath());
        fragment.deleteLayout.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(copy.exists());
        // Cancel keeps both the file and the screen; confirming deletes the file and finishes the
        // activity.
        assertFalse(fragment.activity.isFinishing());

        fragment.deleteLayout.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(copy.exists());
        assertTrue(fragment.activity.isFinishing());
    }

    @Test
    public void facebookBannerErrorFallsBackToAdMobOnlyOnline() {
        VideoActivity activity = (VideoActivity) open("clip", url).activity;
        // The listener is called by hand with a network error to trigger the fallback.
        new VideoAdListener(activity).onError(null, AdError.NETWORK_ERROR);
        assertTrue(activity.adMobBannerContainer.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, activity.facebookBannerContainer.getVisibility());

        // When offline, the fallback adds no AdMob view and hides the Facebook container and the
        // loading view.
        offline();
        activity = (VideoActivity) open("clip", url).activity;
        new VideoAdListener(activity).onError(null, AdError.NETWORK_ERROR);
        assertEquals(0, activity.adMobBannerContainer.getChildCount());
        assertEquals(View.GONE, activity.facebookBannerContainer.getVisibility());
        assertEquals(View.GONE, activity.bannerLoadingView.getVisibility());
    }
}
