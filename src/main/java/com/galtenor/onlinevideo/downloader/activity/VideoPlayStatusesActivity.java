/*
 * Plays a list of status videos one at a time, with previous and next navigation, saving, and
 * sharing. An index passed in the launching intent picks the starting entry in the shared
 * StatusUtils.statusList. loadCurrentVideo turns that index into a path and a file and starts
 * playback through playVideo; the click handlers read that path and file. A Runnable re-posted
 * every 100 ms on the seek bar keeps the time labels and seek bar current and hides the controls
 * after a few seconds. SaveStatusTask copies the current file into the saved folder on a
 * background thread, then updates the buttons and the saved list on the UI thread.
 */
package com.galtenor.onlinevideo.downloader.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.appbar.AppBarLayout;
import com.galtenor.onlinevideo.downloader.MainDrawerActivity;
import com.galtenor.onlinevideo.downloader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.util.BaseActivity;
import util.NativeBannerAdListener;
import app.util.StatusItem;
import app.util.StatusUtils;
import app.util.StorageHelper;
import app.util.StatusVideoPreparedListener;

/**
 * Plays the statuses in StatusUtils.statusList one at a time, starting from the passed index. It
 * offers previous and next, saving into the saved directory, and sharing.
 */
public class VideoPlayStatusesActivity extends BaseActivity {

    /**
     * The header bar, hidden with the other controls when hideControlsCounter reaches 30 and shown
     * again whenever playback is paused.
     */
    public AppBarLayout appBarLayout;

    public VideoView videoView;

    public RelativeLayout videoLayout;
    public RelativeLayout seekLayout;
    public SeekBar seekBar;
    public ImageView playButton;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public ImageView shareWhatsappButton;

    public ImageView downloadButton;
    public ImageView setAsButton;
    public ImageView shareButton;

    public FrameLayout googleAdContainer;
    public NativeAdLayout nativeAdLayout;

    public TextView nativeBannerText;

    public RelativeLayout previousLayout;
    public RelativeLayout nextLayout;
    public LinearLayout mediaControlLayout;

    /**
     * These three stay in step: loadCurrentVideo sets currentPath and currentFile from statusList
     * at currentIndex, and every handler below reads them rather than the list.
     */
    public String currentPath;
    public File currentFile;
    public int currentIndex;

    public TextView titleText;
    public TextView pathText;

    /**
     * Playback position in milliseconds, recorded whenever playback is paused so the play button
     * and onResume can continue from there.
     */
    public int savedPosition;

    /**
     * Counts progressUpdater ticks since the controls were last shown; every pause path resets it
     * to 0 so the controls stay visible for another 30 ticks after playback resumes.
     */
    public int hideControlsCounter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_play_statuses);

        appBarLayout = findViewById(R.id.my_hdr_lay);
        titleText = findViewById(R.id.txt_hdr);
        pathText = findViewById(R.id.txt_path);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        previousLayout = findViewById(R.id.relative_layout_previous);
        nextLayout = findViewById(R.id.relative_layout_next);
        mediaControlLayout = findViewById(R.id.linear_layout_bg_media_control);

        videoView = findViewById(R.id.mVideoView);
        videoLayout = findViewById(R.id.rl_video);
        seekLayout = findViewById(R.id.my_seek_lay);
        seekBar = findViewById(R.id.video_seek_bar);
        playButton = findViewById(R.id.ic_play);
        totalTimeText = findViewById(R.id.video_tot_txt);
        currentTimeText = findViewById(R.id.video_cur_txt);

        shareWhatsappButton = findViewById(R.id.image_view_share_whatsapp);
        downloadButton = findViewById(R.id.image_view_download);
        setAsButton = findViewById(R.id.image_view_set_as);
        shareButton = findViewById(R.id.image_view_share);

        // A tap on the video area only pauses and reveals the controls; while paused it does
        // nothing, and the play button is the only way to resume.
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    savedPosition = videoView.getCurrentPosition();
                    videoView.pause();
                    mediaControlLayout.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setImageResource(R.drawable.ic_video_play);
                    appBarLayout.setVisibility(View.VISIBLE);
                    seekLayout.setVisibility(View.VISIBLE);
                    previousLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.VISIBLE);
                    hideControlsCounter = 0;
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    savedPosition = videoView.getCurrentPosition();
                    videoView.pause();
                    mediaControlLayout.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setImageResource(R.drawable.ic_video_play);
                    appBarLayout.setVisibility(View.VISIBLE);
                    seekLayout.setVisibility(View.VISIBLE);
                    previousLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.VISIBLE);
                    hideControlsCounter = 0;
                } else {
                    // This local copy shadows the field and holds the same value, so the field and
                    // the local are interchangeable in the check below.
                    int savedPosition = VideoPlayStatusesActivity.this.savedPosition;
                    // Playback resumes only when a nonzero position was recorded. For example,
                    // pausing at 12500 ms leads to playVideo(path, 12500), which reloads the URI
                    // and seeks there rather than calling start on the paused player.
                    if (VideoPlayStatusesActivity.this.savedPosition != 0 && currentPath != null) {
                        playVideo(currentPath, savedPosition);
                        playButton.setImageResource(R.drawable.ic_video_pause);
                    }
                }
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The index arrives as a string extra and is parsed, so "3" selects statusList entry
            // 3; without extras the index stays at 0.
            currentIndex = Integer.parseInt(extras.getString("position"));
        }

        // This call has to run before any click can happen, because the share, download and save
        // handlers read currentPath and currentFile, which it sets.
        loadCurrentVideo();

        shareWhatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android N a plain file Uri is sent. From N on, a file Uri exposed to
                // another app makes startActivity throw FileUriExposedException, so a FileProvider
                // content Uri with read permission is used instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        // Only files whose names contain ".mp4" are sent; for any other name the
                        // click does nothing.
                        if (currentFile.getName().contains(".mp4")) {
                            Intent whatsAppShare = new Intent(Intent.ACTION_SEND);
                            whatsAppShare.setType("video/*");
                            // setPackage limits the intent to one app, so when that app is absent
                            // startActivity throws ActivityNotFoundException and the catch shows
                            // the install toast.
                            whatsAppShare.setPackage("com.whatsapp");
                            whatsAppShare.putExtra(Intent.EXTRA_TEXT, "\n" + getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + '\n');
                            whatsAppShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(currentFile));
                            whatsAppShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            whatsAppShare.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivity(whatsAppShare);
                        }
                    } catch (ActivityNotFoundException whatsappInstallException) {
                        Toast.makeText(VideoPlayStatusesActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
                        whatsappInstallException.printStackTrace();
                    }
                } else {
                    try {
                        if (currentFile.getName().contains(".mp4")) {
                            // The authority string must match the provider declared for this app,
                            // otherwise getUriForFile cannot resolve the file.
                            Uri contentStatus = FileProvider.getUriForFile(VideoPlayStatusesActivity.this, "com.galtenor.onlinevideo.downloader.fileprovider", currentFile);
                            Intent whatsAppShare = new Intent(Intent.ACTION_SEND);
                            whatsAppShare.setType("video/*");
                            whatsAppShare.setPackage("com.whatsapp");
                            whatsAppShare.putExtra(Intent.EXTRA_TEXT, "\n" + getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + '\n');
                            whatsAppShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            whatsAppShare.putExtra(Intent.EXTRA_STREAM, contentStatus);
                            whatsAppShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            whatsAppShare.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivity(whatsAppShare);
                        }
                    } catch (ActivityNotFoundException whatsappInstallException) {
                        Toast.makeText(VideoPlayStatusesActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
                        whatsappInstallException.printStackTrace();
                    }
                }

            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    StorageHelper.requestStoragePermission(VideoPlayStatusesActivity.this);
                } catch (Exception checkPermissionException) {
                    checkPermissionException.printStackTrace();
                }
                // mkdirs also creates missing parent folders. The destination keeps the source
                // file name, so saving a status whose name is already in the folder replaces that
                // file.
                File folder = new File(StatusUtils.saveFolderPath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                // The copy runs off the UI thread; SaveStatusTask reports success or failure
                // through onPostExecute on the UI thread.
                new SaveStatusTask(VideoPlayStatusesActivity.this, currentPath, currentFile.getName(), new File(folder, currentFile.getName()).getAbsolutePath()).execute();
            }
        });

        setAsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This button is shown only when loadCurrentVideo or SaveStatusTask finds the
                    // status already saved, so a click just tells the user so.
                    Toast.makeText(VideoPlayStatusesActivity.this, "Status Already Saved", Toast.LENGTH_SHORT).show();
                } catch (Exception setStatusException) {
                    setStatusException.printStackTrace();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the same split between file Uri and content Uri as the single-app
                // share above, but opens a chooser so the user can pick any app that accepts
                // video.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (currentFile.getName().contains(".mp4")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("video/*");
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(currentFile));
                            intent.putExtra(Intent.EXTRA_TEXT, "\n" + getString(R.string.app_name) + ",\n" + "Present your creativity" + "\n\n" + "Download Now :  " + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivity(Intent.createChooser(intent, "Share Video using"));
                        } catch (ActivityNotFoundException shareException) {
                            shareException.printStackTrace();
                        }
                    }

                } else if (currentFile.getName().contains(".mp4")) {
                    try {

                        Uri contentStatus = FileProvider.getUriForFile(VideoPlayStatusesActivity.this, "com.galtenor.onlinevideo.downloader.fileprovider", currentFile);

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_STREAM, contentStatus);
                        intent.putExtra(Intent.EXTRA_TEXT, "\n" + getString(R.string.app_name) + ",\n" + "Present your creativity" + "\n\n" + "Download Now :  " + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(Intent.createChooser(intent, "Share Video using"));

                    } catch (ActivityNotFoundException shareException) {
                        shareException.printStackTrace();
                    }
                }
            }
        });

        previousLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is the first entry, so there is nothing before it.
                if (currentIndex < 1) {
                    Toast.makeText(VideoPlayStatusesActivity.this, "No Previous Video Found", Toast.LENGTH_SHORT).show();
                } else {
                    currentIndex -= 1;
                    loadCurrentVideo();
                }
            }
        });

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last valid index is size − 1. With 5 statuses and currentIndex 4, 4 + 1 == 5
                // triggers the toast instead of moving on.
                if (currentIndex + 1 == StatusUtils.statusList.size()) {
                    Toast.makeText(VideoPlayStatusesActivity.this, "No Next Video Found", Toast.LENGTH_SHORT).show();
                } else {
                    currentIndex += 1;
                    loadCurrentVideo();
                }
            }
        });

        nativeBannerText = findViewById(R.id.text_view_facebook_native_banner);
        nativeAdLayout = findViewById(R.id.native_banner_ad_layout_facebook);
        googleAdContainer = findViewById(R.id.frame_layout_google);
        // Both ad containers start hidden in either case. When online, only the label is shown and
        // a native banner ad is loaded asynchronously, with its outcome handled by
        // NativeBannerAdListener. When offline, the label is hidden as well.
        if (StatusUtils.isInternetConnected(this)) {
            googleAdContainer.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            nativeBannerText.setVisibility(View.VISIBLE);
            NativeBannerAd nativeBannerAd = new NativeBannerAd(this, StatusUtils.facebookNativeBannerId);
            NativeBannerAdListener adListener = new NativeBannerAdListener(this, nativeBannerAd);
            nativeBannerAd.setAdListener(adListener);
            nativeBannerAd.loadAd();
        } else {
            googleAdContainer.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            nativeBannerText.setVisibility(View.GONE);
        }

    }

    /**
     * Pausing here records the position and reveals the controls in the same way as the tap and
     * play-button handlers, so onResume can continue from savedPosition.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (videoView.isPlaying()) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
            mediaControlLayout.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.ic_video_play);
            appBarLayout.setVisibility(View.VISIBLE);
            seekLayout.setVisibility(View.VISIBLE);
            previousLayout.setVisibility(View.VISIBLE);
            nextLayout.setVisibility(View.VISIBLE);
            hideControlsCounter = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so the video loaded there is set and started
        // again here, at the position onPause stored. The prepared listener set here replaces the
        // one playVideo installed.
        try {
            if (currentPath != null) {
                String path = currentPath;

                try {
                    playButton.setImageResource(R.drawable.ic_video_pause);
                } catch (Exception playImageException) {
                    playImageException.printStackTrace();
                }

                videoView.setVideoURI(Uri.parse(path));
                videoView.seekTo(savedPosition);
                videoView.start();

                videoView.setOnPreparedListener(new StatusVideoPreparedListener(this));
            }
        } catch (Exception playException) {
            playException.printStackTrace();
        }
    }

    /**
     * Loads the status at currentIndex: it updates the path fields and header text, restarts
     * playback from 0, and chooses between the download button and the already-saved button.
     */
    public void loadCurrentVideo() {

        // currentIndex must be a valid index into the shared StatusUtils.statusList list; get()
        // throws if it is out of range.
        currentPath = StatusUtils.statusList.get(currentIndex).path;
        // currentFile supplies the name checked for ".mp4", the Uri for sharing and the file name
        // used as the save destination.
        currentFile = new File(currentPath);

        try {
            // The title is the last path segment, for example "abc.mp4" for a path ending in
            // "/abc.mp4", while pathText shows the full path.
            String title = new File(currentPath).getName();
            titleText.setText(title);
            pathText.setText(currentPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        playVideo(currentPath, 0);

        // Show "already saved" instead of download when the status is among the saved ones
        boolean flag = false;
        for (StatusItem statusItem : StatusUtils.savedStatusList) {
            // The match is by name, not by path; this works because SaveStatusTask keeps the
            // source file name in the saved folder.
            if (statusItem.name.equals(StatusUtils.statusList.get(currentIndex).name)) {
                flag = true;
                break;
            }
        }
        if (flag) {
            downloadButton.setVisibility(View.GONE);
            setAsButton.setVisibility(View.VISIBLE);
        } else {
            setAsButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces whatever is playing with videoItemPath starting at pos milliseconds. stopPlayback
     * releases the previous player first. VideoView holds the seek and start requests until the
     * new source is prepared, so calling them right after setVideoURI is allowed.
     */
    public void playVideo(String videoItemPath, int pos) {
        try {
            videoView.stopPlayback();
        } catch (Exception playVideoStopException) {
            playVideoStopException.printStackTrace();
        }

        try {
            playButton.setImageResource(R.drawable.ic_video_pause);
        } catch (Exception playVideoImageException) {
            playVideoImageException.printStackTrace();
        }

        videoView.setVideoURI(Uri.parse(videoItemPath));
        videoView.seekTo(pos);
        videoView.start();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                // With looping on, isPlaying stays true when the video ends, so progressUpdater
                // keeps re-posting itself instead of stopping at the end.
                mp.setLooping(true);
                // The maximum is the duration in milliseconds, so getCurrentPosition values can be
                // passed to setProgress unchanged.
                seekBar.setMax(videoView.getDuration());
                // An update still queued for the previous video is dropped, so one loop runs.
                seekBar.removeCallbacks(progressUpdater);
                seekBar.postDelayed(progressUpdater, 100);

            }
        });
    }

    /**
     * Runs on the UI thread through the seek bar's handler about every 100 ms while the video
     * plays. Each run refreshes both time labels and the seek bar and advances the hide counter.
     * It stops re-posting once playback is paused, and the next onPrepared from playVideo starts
     * it again.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {

            if (seekBar != null) {

                try {
                    // Whole minutes, then the remaining seconds. For a duration of 125000 ms,
                    // toMinutes gives 2 and toSeconds gives 125 − 120 = 5, so the label is
                    // "02:05". Hours are not split off, so 3700000 ms shows as "61:40".
                    String totaltime = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()),
                            TimeUnit.MILLISECONDS.toSeconds(videoView.getDuration()) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(
                                            videoView.getDuration())));
                    totalTimeText.setText(totaltime);

                } catch (Exception totalTimeException) {
                    totalTimeException.printStackTrace();
                }

                try {
                    // The current position uses the same formatting; 61000 ms gives 1 minute and
                    // 61 − 60 = 1 second, so the label is "01:01".
                    String curtime = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()),
                            TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(
                                            videoView.getCurrentPosition())));
                    currentTimeText.setText(curtime);

                } catch (Exception currentTimeException) {
                    currentTimeException.printStackTrace();
                }

                try {
                    seekBar.setProgress(videoView.getCurrentPosition());
                } catch (Exception setProgressException) {
                    setProgressException.printStackTrace();
                }

                // Hide the controls after 30 ticks (about 3 seconds)
                hideControlsCounter += 1;
                // The check is == rather than >=, so the controls are hidden exactly once. The
                // counter keeps rising afterwards and only a pause, which resets it to 0, brings
                // the controls back.
                if (hideControlsCounter == 30) {
                    appBarLayout.setVisibility(View.INVISIBLE);
                    seekLayout.setVisibility(View.INVISIBLE);
                    previousLayout.setVisibility(View.INVISIBLE);
                    nextLayout.setVisibility(View.INVISIBLE);
                    playButton.setVisibility(View.INVISIBLE);
                    mediaControlLayout.setVisibility(View.INVISIBLE);
                }
            }
            if (videoView.isPlaying()) {    // repeat this if video is still playing
                seekBar.postDelayed(progressUpdater, 100);
            }
        }
    };

    /**
     * A non-static inner class, so onPostExecute can read the activity's currentPath and buttons
     * directly. It copies sourcePath to destinationPath and returns null on success or the
     * exception text on failure.
     */
    public class SaveStatusTask extends AsyncTask<String, Integer, String> {
        public String sourcePath;
        public String destinationPath;
        public Context context;

        public SaveStatusTask(Context context, String sourcePath, String fileName, String destinationPath) {
            this.context = context;
            this.sourcePath = sourcePath;
            this.destinationPath = destinationPath;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            // FileOutputStream truncates an existing destination, so a copy over an earlier file
            // starts from empty. try-with-resources closes both streams even when a read or write
            // fails.
            try {
                File destinationFile = new File(this.destinationPath);
                if (!destinationFile.exists()) {
                    destinationFile.createNewFile();
                }
                try (FileInputStream inputStream = new FileInputStream(this.sourcePath);
                     FileOutputStream outputStream = new FileOutputStream(this.destinationPath)) {
                    // The loop copies 1 KB at a time until read returns -1 at end of file, writing
                    // only the bytesRead bytes actually filled; a 2500-byte file is copied as
                    // 1024, 1024 and 452 bytes.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int bytesRead = inputStream.read(buffer);
                        int length = bytesRead;
                        if (bytesRead == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, length);
                    }
                    outputStream.flush();
                }
                return null;
            } catch (Exception e) {
                // A partial copy is no saved status, and the error is the result.
                new File(this.destinationPath).delete();
                return e.toString();
            }
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                Toast.makeText(this.context, "Status Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this.context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();
            Message message = new Message();
            // Posts a message with what set to 1 to the static handler on MainDrawerActivity after
            // a successful save.
            message.what = 1;
            MainDrawerActivity.uiHandler.sendMessage(message);

            try {
                // The buttons are switched here rather than by reloading, so the current playback
                // is not restarted, and only while the saved video is still the one shown.
                if (this.sourcePath.equals(currentPath)) {
                    downloadButton.setVisibility(View.GONE);
                    setAsButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception downloadVisibilityException) {
                downloadVisibilityException.printStackTrace();
            }

            try {
                // Refreshing savedStatusList lets loadCurrentVideo mark this status as saved when
                // the user navigates back to it.
                StatusUtils.refreshSavedStatuses();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The media scanner broadcast with the new file's Uri asks the system to index the
                // copy so that media apps can list it.
                this.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(this.destinationPath))));
            } catch (Exception sendBroadcastException) {
                sendBroadcastException.printStackTrace();
            }
        }
    }
}
