/*
 * Shows one status video, the entry of items at itemPosition, plays it, and lets the user
 * download, share or delete it. onResume builds a fresh player each time, reading the local ".mp4"
 * copy in StoragePaths.VideoFile when it exists and the item's remote path otherwise; onPause,
 * onStop and onDestroy release it. Download and share taps create an empty placeholder file and
 * call startDownload. startDownload registers a mission with MissionManager and queues a
 * FileRequest, and that request's listener drives the progress dialog. On completion the listener
 * refreshes the buttons, shares if asked and rescans media. activity, items and canDownload must
 * be set before the view is created or resumed.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.white.progressview.CircleProgressView;
import com.galtenor.onlinevideo.downloader.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

@SuppressLint("ValidFragment")
public class VideoFragment extends Fragment implements View.OnClickListener, PlayerEvents.Listener {

    /**
     * Rebuilt on each onResume and released on pause, stop and destroy, so between those calls it
     * may be a released player or still null.
     */
    public VideoPlayer player;
    public PlayerView playerView;
    public ProgressiveSource mediaSource;
    /**
     * Index into items; every name and path lookup uses it, so items must hold an entry there
     * before onResume runs.
     */
    public final int itemPosition;
    public RelativeLayout downloadLayout, shareLayout, deleteLayout, videoLayout;
    public ArrayList<StatusItem> items = new ArrayList<>();
    /**
     * Not assigned in this class; the owner must set it before onCreateView, which builds the
     * progress dialog from it.
     */
    public Activity activity;
    public TextView statusName;
    /**
     * The local copy at StoragePaths.VideoFile/<item name>.mp4, recomputed by onResume,
     * updateButtons and each click.
     */
    public File videoFile;
    /**
     * progressDialog is built once in onCreateView and shown by startDownload; deleteDialog is
     * created anew on each delete tap.
     */
    public Dialog progressDialog, deleteDialog;
    /**
     * Boxed, so updateButtons throws NullPointerException if this is still null when it runs.
     */
    public Boolean canDownload;
    public NativeAdLayout facebookAdLayout;
    public ImageView playButton, handIcon;
    public TextView facebookAdText;
    public TemplateView templateAd;
    public CircleProgressView progressView;
    public BandwidthEstimator bandwidthEstimator;
    public AdaptiveSelection.Factory selectionFactory;
    public VideoTrackSelector trackSelector;
    public MediaExtractors extractors;
    public MediaDataSourceFactory dataSourceFactory;
    /**
     * Set true by the share tap and false by the download tap; onComplete reads it to decide
     * whether to share the finished file.
     */
    public boolean shareAfterDownload;
    public boolean isPlaybackEnabled = true;
    public FileDownloader downloadManager;
    /**
     * Id of the FileRequest queued by the last startDownload, or -1 when the queue already knew
     * that request.
     */
    public int downloadId;
    /**
     * Absolute path of the placeholder file; startDownload writes the download there, and
     * onComplete shares and scans the same path.
     */
    public String destinationPath;


    public VideoFragment(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // keep the screen on only while playback is active (not idle = 1, not ended = 4)
        if (state != 1 && state != 4 && playWhenReady) {
            playerView.setKeepScreenOn(true);
        } else {
            playerView.setKeepScreenOn(false);
        }

        // On each end of playback, while the shared hint counter is nonzero, one hint is spent and
        // the hand icon slides up from 100 px below its place over one second. For example, a
        // counter of 2 shows the hint on the first two endings and never after.
        if (state == 4) {
            int remainingHints = StatusUtils.handHintCount;
            if (remainingHints != 0) {
                StatusUtils.handHintCount = remainingHints - 1;
                handIcon.setVisibility(View.VISIBLE);
                TranslateAnimation animate = new TranslateAnimation(0, 0, 100, 0);
                animate.setDuration(1000);
                animate.setFillAfter(true);
                // A repeat count of 1 plays the slide twice; fillAfter leaves the icon at its
                // final position.
                animate.setRepeatCount(1);
                animate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            // Clearing the image hides the hand once the animation ends, while the
                            // view itself stays VISIBLE.
                            handIcon.setImageResource(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                handIcon.startAnimation(animate);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each of the three teardown callbacks releases the player, and any exception is ignored,
     * including a NullPointerException when onResume never built a player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            player.release();
        } catch (Exception ignored) {
        }
    }

    /**
     * Releasing here pairs with onResume, which builds a new player every time the fragment comes
     * back.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            player.release();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            player.release();
        } catch (Exception ignored) {
        }
    }

    /**
     * Inflates the page, routes delete, download and share taps to onClick, and builds the
     * progress dialog once. activity must already be set, because the dialog and its inflater come
     * from it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video, container, false);
        handIcon = view.findViewById(R.id.image_view_hand_up);
        // Starts hidden; only the end-of-playback hint makes it visible.
        handIcon.setVisibility(View.GONE);
        statusName = view.findViewById(R.id.status_name);
        deleteLayout = view.findViewById(R.id.relative_layout_delete);
        deleteLayout.setOnClickListener(this);
        downloadLayout = view.findViewById(R.id.relative_layout_download);
        downloadLayout.setOnClickListener(this);
        shareLayout = view.findViewById(R.id.relative_layout_share);
        shareLayout.setOnClickListener(this);
        videoLayout = view.findViewById(R.id.relative_layout_video);
        playButton = view.findViewById(R.id.play);

        playerView = view.findViewById(R.id.mPlay_view);
        progressDialog = new Dialog(activity, R.style.AppTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LayoutInflater dialogInflater = activity.getLayoutInflater();
        View viewDialog = dialogInflater.inflate(R.layout.dialog_download, null);
        progressDialog.setContentView(viewDialog);
        // Not cancelable, so the back key cannot close it; it closes through the cancel row or the
        // download listener's callbacks.
        progressDialog.setCancelable(false);
        progressView = viewDialog.findViewById(R.id.circle_progress_normal);
        facebookAdText = viewDialog.findViewById(R.id.text_view_facebook_native);
        facebookAdLayout = viewDialog.findViewById(R.id.native_ad_layout_facebook);
        templateAd = viewDialog.findViewById(R.id.template_view_google);
        // Looking the view up on the dialog works only because setContentView above has already
        // attached viewDialog.
        TextView tvDialogText = progressDialog.findViewById(R.id.tvDialogText);
        tvDialogText.setText("Please Wait");
        LinearLayout tvDialogCancel = progressDialog.findViewById(R.id.tvDialogCancel);
        // The cancel row's listener receives this fragment, giving it access to the dialog and the
        // download fields.
        tvDialogCancel.setOnClickListener(new CancelDownloadListener(this));
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The folder is created first so the exists check below and later downloads into it have a
        // parent directory.
        if (!StoragePaths.VideoFile.exists()) {
            StoragePaths.VideoFile.mkdirs();
        }
        // An item named "clip" maps to StoragePaths.VideoFile/clip.mp4, the same rule
        // updateButtons and onClick use.
        videoFile = new File(StoragePaths.VideoFile, items.get(itemPosition).name + ".mp4");
        // A local copy is preferred and played from its absolute path, so no connection is needed.
        if (videoFile.exists()) {
            try {
                extractors = new MediaExtractors();

                dataSourceFactory = new MediaDataSourceFactory(activity, MediaUtil.getUserAgent(getActivity(),
                        getActivity().getString(R.string.app_name)));
                bandwidthEstimator = new BandwidthEstimator(null, new SparseArray<Long>(), 2000, Clocks.DEFAULT, false);
                Uri uri = Uri.parse(videoFile.getAbsolutePath());
                mediaSource = new ProgressiveSource(uri, dataSourceFactory, extractors, null, null);
                selectionFactory = new AdaptiveSelection.Factory(bandwidthEstimator);

                trackSelector = new VideoTrackSelector(selectionFactory);
                // A new track selector, source and player are made on every resume, because
                // onPause released the previous player.
                player = CommonUtil.newPlayer(getActivity(), trackSelector);
                playerView.setPlayer(player);
                player.prepare(mediaSource);
                playButton.setVisibility(View.GONE);
                player.setPlayWhenReady(true);
                // register this fragment for player events
                player.verifyThread();
                player.playerListeners.listeners.addIfAbsent(new PlayerListeners.Holder(this));
            } catch (Exception e) {
                Toast.makeText(activity, "No Media found", Toast.LENGTH_LONG).show();

            }
        } else {
            // Remote playback needs a connection; without one only the no-internet dialog appears
            // and no player is built.
            if (StatusUtils.isInternetConnected(activity)) {
                try {
                    extractors = new MediaExtractors();

                    dataSourceFactory = new MediaDataSourceFactory(activity, MediaUtil.getUserAgent(getActivity(),
                            getActivity().getString(R.string.app_name)));
                    bandwidthEstimator = new BandwidthEstimator(null, new SparseArray<Long>(), 2000, Clocks.DEFAULT, false);
                    // Each whitespace character becomes %20, for example "my clip.mp4" becomes
                    // "my%20clip.mp4", before the string is parsed as a Uri.
                    String url = items.get(itemPosition).path.replaceAll("\\s", "%20");
                    Uri uri = Uri.parse(url);
                    mediaSource = new ProgressiveSource(uri, dataSourceFactory, extractors, null, null);
                    selectionFactory = new AdaptiveSelection.Factory(bandwidthEstimator);

                    trackSelector = new VideoTrackSelector(selectionFactory);
                    player = CommonUtil.newPlayer(getActivity(), trackSelector);
                    playerView.setPlayer(player);
                    player.prepare(mediaSource);
                    playButton.setVisibility(View.GONE);
                    player.setPlayWhenReady(true);
                    // register this fragment for player events
                    player.verifyThread();
                    player.playerListeners.listeners.addIfAbsent(new PlayerListeners.Holder(this));
                } catch (Exception e) {
                    Toast.makeText(activity, "No Media found", Toast.LENGTH_LONG).show();
                }
            } else {
                StatusUtils.showNoInternetDialog(activity);
            }

        }
        // The title and buttons are refreshed on every path, even when no player was built.
        statusName.setText(items.get(itemPosition).name);
        statusName.setSelected(true);
        // The video area's tap handler receives this fragment.
        videoLayout.setOnClickListener(new VideoClickListener(this));
        updateButtons();
    }

    /**
     * Deletes children before their parent, because File.delete removes a directory only when it
     * is empty; the boolean results of delete are not checked.
     */
    public void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursively(child);
        fileOrDirectory.delete();
    }


    /**
     * Starts two downloads of one URL. It registers a DownloadMission with MissionManager, then
     * queues a FileRequest in a new FileDownloader; only the FileRequest's listener updates this
     * fragment. It throws IllegalArgumentException for a non-http(s) URL or a directory
     * destination after the progress dialog is already up, so callers must close the dialog
     * themselves. destinationPath must be set before the call.
     */
    public final void startDownload(String url) {
        FileDownloader.Config config = new FileDownloader.Config();
        config.context = activity;
        HttpClient.Builder okHttpClientBuilder = new HttpClient.Builder();
        HttpClient okHttpClient = new HttpClient(okHttpClientBuilder);
        config.httpStack = new HttpClientStack(okHttpClient);
        // A new downloader with three threads is built on every call.
        config.threadPoolSize = 3;
        downloadManager = new FileDownloader(config);

        // Creates the shared MissionManager lazily from this fragment's activity on first use.
        if (MissionManager.instance == null) {
            MissionManager.instance = new MissionManager(activity);
        }
        MissionManager manager = MissionManager.instance;
        DownloadMission downloadInfo;
        // A paused mission for the URL is taken out of pausedMissions and reused. Otherwise the
        // database is searched, and a stored mission has its ranges replaced by the ranges saved
        // for that URL.
        if (MissionManager.pausedMissions.containsKey(url)) {
            downloadInfo = MissionManager.pausedMissions.remove(url);
        } else {
            MissionDatabase missionDatabase = MissionDatabase.getInstance(manager.context);
            // Each database lookup holds the lock of the MissionDatabase instance.
            synchronized (missionDatabase) {
                downloadInfo = missionDatabase.missionTable.find(url);
            }
            if (downloadInfo != null) {
                downloadInfo.ranges.clear();
                MissionDatabase rangeDatabase = MissionDatabase.getInstance(manager.context);
                List<DownloadRange> savedRanges;
                synchronized (rangeDatabase) {
                    savedRanges = rangeDatabase.rangeTable.findByUrl(url);
                }
                downloadInfo.ranges.addAll(savedRanges);
            }
        }
        // With no stored or paused mission, a fresh one starts with url and originalUrl both set
        // to the given URL and an empty file name.
        if (downloadInfo == null) {
            downloadInfo = new DownloadMission();
            downloadInfo.url = url;
            downloadInfo.originalUrl = url;
            downloadInfo.directory = TextUtils.isEmpty("") ? manager.context.getCacheDir().getAbsolutePath() : "";
            downloadInfo.fileName = "";
        } else {
            // A reused mission is marked resumed, and every range is reset so that none counts as
            // completed.
            downloadInfo.resumed = true;
            for (DownloadRange range : downloadInfo.ranges) {
                range.completed = false;
            }
        }
        // On both paths the error count, error, finished flag and state are reset before
        // scheduling.
        downloadInfo.errorCount = 0;
        downloadInfo.state = MissionState.of(null, downloadInfo);
        downloadInfo.error = null;
        downloadInfo.finished = false;
        // When maxRunning missions are already running, for example 3 of 3, the mission waits in
        // waitingMissions. Otherwise it is stored under its URL in runningMissions and a
        // MissionTask runs on the shared executor.
        if (MissionManager.runningMissions.size() >= manager.maxRunning) {
            MissionManager.waitingMissions.add(downloadInfo);
        } else {
            MissionManager.runningMissions.put(url, downloadInfo);
            MissionManager.executor.execute(new MissionTask(manager.context, downloadInfo));
        }

        // The dialog is skipped for a finishing activity, and a BadTokenException from a window
        // that is already gone is swallowed.
        if (!activity.isFinishing()) {
            try {
                if (progressDialog != null) progressDialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.toString();
            }
        }

        FileRequest.Builder downloadRequestBuilder = new FileRequest.Builder();
        Uri uri = Uri.parse(url);
        CommonUtil.checkNotNull(uri, "uri == null");
        downloadRequestBuilder.uri = uri;
        String scheme = uri.getScheme();
        // Only http and https pass; a "file" or "content" URI throws here, after the dialog has
        // been shown.
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            throw new IllegalArgumentException("url should start with http or https");
        }
        downloadRequestBuilder.maxConnections = 5;

        TimeUnit timeoutUnit = TimeUnit.SECONDS;
        CommonUtil.checkNotNull(timeoutUnit, "unit == null");
        // TimeUnit.SECONDS.toMillis(2) gives 2000 ms, far below Integer.MAX_VALUE, so the range
        // check passes; the retry interval below gives 1000 ms the same way.
        long timeoutMillis = timeoutUnit.toMillis(2);
        if (timeoutMillis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("interval too large");
        }
        downloadRequestBuilder.timeoutMillis = timeoutMillis;

        TimeUnit retryUnit = TimeUnit.SECONDS;
        CommonUtil.checkNotNull(retryUnit, "unit == null");
        long retryMillis = retryUnit.toMillis(1);
        if (retryMillis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("interval too large");
        }
        downloadRequestBuilder.retryIntervalMillis = retryMillis;
        downloadRequestBuilder.priority = RequestPriority.HIGH;
        downloadRequestBuilder.retryCount = 1;

        // The destination must be a file path; the placeholder made by onClick already exists as a
        // file, so it passes.
        File downloadDestination = new File(destinationPath);
        if (downloadDestination.isDirectory())
            throw new IllegalArgumentException("destinationFilePath cannot be a directory");
        else
            downloadRequestBuilder.destinationPath = destinationPath;
        downloadRequestBuilder.listener = new DownloadListener() {
            @Override
            public void onProgress(int downloadId, long bytesWritten, long bytesTotal) {
                // Truncated percentage, so 512 of 2048 bytes gives 25.0 and then 25. With a total
                // of 0, a count of 0 gives NaN, which casts to 0, and any positive count gives
                // Infinity, which casts to Integer.MAX_VALUE.
                double progress = ((double) bytesWritten / (double) bytesTotal) * 100;
                progressView.setProgress((int) progress);
            }

            @Override
            public void onFailed(int downloadId, int statusCode, String errorMessage) {
                // The request has already dropped its file, so the item is not counted as
                // downloaded.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                Toast.makeText(activity, "Download Failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(int downloadId) {

            }

            @Override
            public void onStart(int downloadId, long totalBytes) {

            }

            @Override
            public void onComplete(int downloadId, String destinationFilePath) {

                // The dialog is cancelled only if it is still showing; updateButtons then
                // recomputes the row state from the file on disk.
                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.cancel();
                }
                updateButtons();
                try {
                    Toast.makeText(activity, "Download Successfully", Toast.LENGTH_SHORT).show();
                    Random rand = new Random();
                    int randomNumber = rand.nextInt(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Only a download started from the share tap is shared once it finishes.
                if (shareAfterDownload) {
                    shareVideo(new File(destinationPath));
                }
                //Refresh media Storage
                try {
                    // Each media refresh step catches its own exception, so a failure in one does
                    // not stop the next.
                    StorageHelper.refreshMedia(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Asks the media scanner to index the finished file so media apps can list it.
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(destinationPath))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Queues the request only when the downloader's queue knows neither its URI nor its id.
        FileRequest downloadRequest = new FileRequest(downloadRequestBuilder, null);
        if (downloadManager == null) throw null;
        RequestState invalidState = RequestState.INVALID;
        CommonUtil.checkNotNull(downloadRequest, "request == null");
        String requestUrl = downloadRequest.uri.toString();
        // only queue the request when its URI is not already known to the queue
        boolean alreadyQueued = downloadManager.queue.getState(Uri.parse(requestUrl)) != invalidState;
        // Stays -1 when the request is not queued.
        int queuedId = -1;
        if (!alreadyQueued) {
            // The request receives the downloader's context and a fresh client before the queue
            // checks it.
            downloadRequest.context = downloadManager.context;
            downloadRequest.client = downloadManager.clientFactory.create();
            RequestQueue queue = downloadManager.queue;
            if (queue == null) throw null;
            int requestId = downloadRequest.id;
            RequestState existingState;
            // The labeled block scans currentRequests under its lock for a request with the same
            // id. A match breaks out with that request's state; reaching the end means none was
            // found.
            downloadExist:
            {
                synchronized (queue.currentRequests) {
                    Iterator<FileRequest> iterator = queue.currentRequests.iterator();
                    while (iterator.hasNext()) {
                        FileRequest next = iterator.next();
                        if (next.id == requestId) {
                            existingState = next.state;
                            break downloadExist;
                        }
                    }
                    existingState = invalidState;
                }
            }
            boolean added;
            // Both checks must report INVALID. The request then gets the queue, and a new id from
            // the sequence if its own is negative, for example -1 becoming the next counter value.
            // It is then added to currentRequests under lock and to pendingRequests.
            if (existingState == invalidState && queue.getState(downloadRequest.uri) == invalidState) {
                downloadRequest.queue = queue;
                if (downloadRequest.id < 0) {
                    downloadRequest.id = queue.sequence.incrementAndGet();
                }
                synchronized (queue.currentRequests) {
                    queue.currentRequests.add(downloadRequest);
                }
                queue.pendingRequests.add(downloadRequest);
                added = true;
            } else {
                added = false;
            }
            if (added) queuedId = downloadRequest.id;
        }
        // Records the queued id, or -1, for later use by this fragment.
        downloadId = queuedId;
    }

    /**
     * The download row shows when canDownload is true and the delete row otherwise. The download
     * row's selected state tracks whether the local ".mp4" exists.
     */
    public final void updateButtons() {
        // Unboxes canDownload, so canDownload must be set before any call.
        if (canDownload) {
            downloadLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);
        } else {
            downloadLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
        }

        if (!StoragePaths.VideoFile.exists()) {
            StoragePaths.VideoFile.mkdirs();
        }
        // Uses the same item-name rule as onResume, so the selected state matches the file that
        // playback would read.
        videoFile = new File(StoragePaths.VideoFile, items.get(itemPosition).name + ".mp4");
        if (videoFile.exists()) {
            downloadLayout.setSelected(true);

        } else {
            downloadLayout.setSelected(false);

        }

    }


    @Override
    public void onClick(View v) {
        // Each case recomputes the ".mp4" path itself before acting.
        switch (v.getId()) {
            case R.id.relative_layout_download:
                // The static counter makes AppInitializer.start run on the first download tap
                // only, as long as the counter stays 1.
                if (AppInitializer.downloadClickCount == 0) {
                    AppInitializer.downloadClickCount = 1;
                    getActivity();
                    AppInitializer.start();
                }
                if (!StoragePaths.VideoFile.exists()) {
                    StoragePaths.VideoFile.mkdirs();
                }
                videoFile = new File(StoragePaths.VideoFile, items.get(itemPosition).name + ".mp4");
                // An existing file means no download. The placeholder created below also exists
                // while a download runs, so a second tap during that time also reports "Already
                // Downloaded".
                if (videoFile.exists()) {
                    Toast.makeText(activity, "Already Downloaded", Toast.LENGTH_SHORT).show();
                } else {
                    if (StatusUtils.isInternetConnected(activity)) {
                        try {
                            // The placeholder is created before the download; if createNewFile
                            // fails, the error is only printed.
                            videoFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            // Cleared so that onComplete does not share this download.
                            shareAfterDownload = false;
                            destinationPath = videoFile.getAbsolutePath();
                            // Exceptions here include startDownload's http/https and directory
                            // checks, which are thrown while the dialog may already be showing.
                            startDownload(items.get(itemPosition).path);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The empty file made above is no download, and the dialog closes.
                            videoFile.delete();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.cancel();
                            }
                            Toast.makeText(activity, "Download Failed", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        StatusUtils.showNoInternetDialog(activity);
                    }
                }
                break;
            case R.id.relative_layout_delete:
                // The handler goes into the static StatusUtils.deleteConfirmHandler, so only the most
                // recently set handler receives the dialog's messages.
                deleteDialog = StatusUtils.createConfirmDialog(activity, "Are you sure you want to delete all file?");
                StatusUtils.deleteConfirmHandler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // This is the item's source path, not the ".mp4" copy in
                        // StoragePaths.VideoFile, and it may be a directory, hence
                        // deleteRecursively.
                        File fileDelete = new File(items.get(itemPosition).path);
                        // what 1 confirms and 2 cancels; each resets what to 0, and any other
                        // value does nothing.
                        switch (msg.what) {
                            case 1:
                                msg.what = 0;
                                if (deleteDialog.isShowing()) {
                                    deleteDialog.dismiss();
                                }
                                // When the path no longer exists, nothing is deleted and only the
                                // dialog closes; otherwise the activity finishes after the delete.
                                if (fileDelete.exists()) {
                                    deleteRecursively(fileDelete);
                                    try {
                                        activity.finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        Toast.makeText(activity, "File Delete Successfully", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (deleteDialog.isShowing()) {
                                        deleteDialog.dismiss();
                                    }
                                }
                                // Returning false also lets the Handler's own handleMessage run
                                // after this callback.
                                return false;
                            case 2:
                                msg.what = 0;
                                if (deleteDialog.isShowing()) {
                                    deleteDialog.dismiss();
                                }
                                return false;
                        }
                        return false;
                    }
                });
                // Uses the same finishing-activity and BadTokenException guard as the progress
                // dialog.
                if (!activity.isFinishing()) {
                    try {
                        deleteDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.toString();
                    }
                }
                break;
            case R.id.relative_layout_share:
                if (!StoragePaths.VideoFile.exists()) {
                    StoragePaths.VideoFile.mkdirs();
                }
                // Like download and onResume, the copy is the item name plus ".mp4".
                String videoName = items.get(itemPosition).name + ".mp4";
                videoFile = new File(StoragePaths.VideoFile, videoName);
                // An existing copy is shared at once; otherwise the same placeholder download runs
                // with shareAfterDownload true, and onComplete shares the file.
                if (videoFile.exists()) {
                    shareVideo(videoFile);
                } else {
                    if (StatusUtils.isInternetConnected(activity)) {
                        try {
                            videoFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            shareAfterDownload = true;
                            destinationPath = videoFile.getAbsolutePath();
                            startDownload(items.get(itemPosition).path);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The empty file made above is no download, and the dialog closes.
                            videoFile.delete();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.cancel();
                            }
                            Toast.makeText(activity, "Download Failed", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        StatusUtils.showNoInternetDialog(activity);
                    }
                }
                break;
        }
    }

    /**
     * Only names containing ".mp4" are shared; any other file is passed over without a message.
     * The chooser carries the file, the app name and a link to this package's store page, and a
     * missing handler is only printed.
     */
    @SuppressLint("NewApi")
    public final void shareVideo(File videoFile) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (videoFile.getName().contains(".mp4")) {
                try {
                    fileUri = Uri.fromFile(videoFile);
                    Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                    intentShareFile.setType("video/*");
                    intentShareFile.putExtra(Intent.EXTRA_STREAM, fileUri);
                    String shareBody = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                    intentShareFile.putExtra(Intent.EXTRA_TEXT, shareBody + "Download Now :  https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n");
                    intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intentShareFile.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(Intent.createChooser(intentShareFile, "Share Video using"));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (videoFile.getName().contains(".mp4")) {
                try {
                    // The authority string must match a FileProvider declared in the app's
                    // manifest; the receiver reads the file through the granted read permission.
                    fileUri = FileProvider.getUriForFile(activity, "com.galtenor.onlinevideo.downloader.fileprovider", videoFile);
                    Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                    intentShareFile.setType("video/*");
                    intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intentShareFile.putExtra(Intent.EXTRA_STREAM, fileUri);
                    String shareBody = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                    intentShareFile.putExtra(Intent.EXTRA_TEXT, shareBody + "Download Now :  https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n");
                    intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intentShareFile.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(Intent.createChooser(intentShareFile, "Share Video using"));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The remaining PlayerEvents callbacks pass this fragment and their arguments to
     * ListenerDefaults; only onPlayerStateChanged has its own logic here.
     */
    @Override
    public void onTracksChanged(TrackGroups trackGroups, TrackSelections trackSelections) {
        ListenerDefaults.onTracksChanged(this, trackGroups, trackSelections);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        ListenerDefaults.onLoadingChanged(this, isLoading);
    }

    @Override
    public void onPlayerError(PlaybackError error) {
        ListenerDefaults.onPlayerError(this, error);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        ListenerDefaults.onIsPlayingChanged(this, isPlaying);
    }

    @Override
    public void onSeekProcessed() {
        ListenerDefaults.onSeekProcessed(this);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        ListenerDefaults.onPositionDiscontinuity(this, reason);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        ListenerDefaults.onShuffleModeEnabledChanged(this, shuffleModeEnabled);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        ListenerDefaults.onRepeatModeChanged(this, repeatMode);
    }

    @Override
    public void onSuppressionReasonChanged(int reason) {
        ListenerDefaults.onSuppressionReasonChanged(this, reason);
    }

    @Override
    public void onPlaybackSettingsChanged(PlaybackSettings playbackParameters) {
        ListenerDefaults.onPlaybackSettingsChanged(this, playbackParameters);
    }

    @Override
    public void onTimelineChanged(MediaTimeline timeline, int reason) {
        ListenerDefaults.onTimelineChanged(this, timeline, reason);
    }
}
