/*
 * Plays one status video at a time from the shared StatusUtils.statusList, starting at the index
 * passed in the launching intent, and lets the user step to the previous or next entry, share it,
 * or copy it to the save folder. loadCurrentVideo reads the entry at currentIndex, sets
 * currentPath and currentFile, and calls playVideo. The prepared callback of playVideo turns on
 * looping, sizes the seek bar and starts the progressUpdater loop. A tap on the video, the play
 * button or onPause each pause playback, store resumePosition and show the controls; onResume and
 * the play button restart the same path from that position. Saving runs SaveVideoTask off the UI
 * thread, and its result swaps the download button for the already-saved button.
 */
package com.galtenor.onlinevideo.downloader.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import app.util.BaseActivity;
import util.NativeBannerAdLoadListener;
import app.util.StatusItem;
import app.util.StatusUtils;
import app.util.StorageHelper;
import app.util.VideoPreparedListener;

/**
 * Screen holding the player, the navigation and share buttons and an optional ad area. Every view
 * field below is bound once in onCreate and then shared by the click listeners, the progress loop
 * and SaveVideoTask.
 */
public class VideoPlayBusinessStatusesActivity extends BaseActivity {

    /**
     * Playback position in milliseconds, stored whenever playback is paused. onResume and the play
     * button restart from it. loadCurrentVideo does not reset it, because it calls playVideo with
     * 0 directly.
     */
    public int resumePosition;

    public AppBarLayout appBar;
    public RelativeLayout seekLayout;
    public TextView pathText;
    public TextView titleText;
    public ImageView whatsappShareButton;
    public ImageView downloadButton;
    public ImageView shareButton;
    /**
     * Refers to the same file as currentPath. Its name decides whether sharing is allowed and also
     * names the saved copy.
     */
    public File currentFile;
    /**
     * Index into StatusUtils.statusList of the video shown. The previous and next buttons keep it
     * between 0 and the last index.
     */
    public int currentIndex;
    public LinearLayout controlsLayout;
    public RelativeLayout previousLayout;
    public RelativeLayout nextLayout;
    public ImageView setAsButton;
    public TextView facebookBannerText;
    public NativeAdLayout facebookAdLayout;
    public FrameLayout googleAdContainer;
    /**
     * Path of the shown video, used both as the playback URI and as the copy source. It stays null
     * until loadCurrentVideo first runs, which is why onResume and the play button check it.
     */
    public String currentPath;
    public VideoView videoView;
    public RelativeLayout videoContainer;
    public SeekBar seekBar;
    public ImageView playButton;
    public TextView totalTimeText;
    public TextView currentTimeText;

    /**
     * Counts progressUpdater ticks since the controls were last shown, and each pause path sets it
     * back to 0. Once past 30 it keeps counting with no further effect until the next pause.
     */
    public int idleTicks = 0;

    // Refreshes the time labels and seek bar every 100 ms; hides the controls after 30 ticks.
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {

            if (seekBar != null) {

                try {

                    // Splits the duration into minutes and leftover seconds. For 125000 ms,
                    // toMinutes gives 2 and 125 - 120 leaves 5, so the label reads 02:05. Minutes
                    // are neither capped at 59 nor limited to two digits.
                    String totalTimeStr = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()), TimeUnit.MILLISECONDS.toSeconds(videoView.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration())));
                    totalTimeText.setText(totalTimeStr);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    // Same minute and second split as the total time, applied to the current
                    // playback position.
                    String currentTimeStr = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()), TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition())- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition())));
                    currentTimeText.setText(currentTimeStr);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    // Progress is set in milliseconds, which matches because onPrepared set the
                    // seek bar maximum to the duration in milliseconds.
                    seekBar.setProgress(videoView.getCurrentPosition());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                idleTicks++;
                // At 100 ms a tick this is about three seconds of playback without a pause. The
                // check uses equality, so the controls are hidden only once per reset.
                if (idleTicks == 30) {
                    appBar.setVisibility(View.INVISIBLE);
                    seekLayout.setVisibility(View.INVISIBLE);
                    previousLayout.setVisibility(View.INVISIBLE);
                    nextLayout.setVisibility(View.INVISIBLE);
                    playButton.setVisibility(View.INVISIBLE);
                    controlsLayout.setVisibility(View.INVISIBLE);
                }
            }
            // The loop reschedules itself only while playing, so any pause ends it. Only the
            // onPrepared callback in playVideo starts it again.
            if (videoView.isPlaying()) {
                seekBar.postDelayed(progressUpdater, 100);
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Views are looked up only after the layout is set, and every listener below reads these
        // fields.
        setContentView(R.layout.activity_video_play_statuses);
        appBar = findViewById(R.id.my_hdr_lay);
        titleText = findViewById(R.id.txt_hdr);
        pathText = findViewById(R.id.txt_path);
        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoPlayBusinessStatusesActivity.this.onBackPressed();
            }
        });
        controlsLayout = findViewById(R.id.linear_layout_bg_media_control);
        previousLayout = findViewById(R.id.relative_layout_previous);
        nextLayout = findViewById(R.id.relative_layout_next);
        videoView = findViewById(R.id.mVideoView);
        videoContainer = findViewById(R.id.rl_video);
        seekLayout = findViewById(R.id.my_seek_lay);
        seekBar = findViewById(R.id.video_seek_bar);
        playButton = findViewById(R.id.ic_play);
        totalTimeText = findViewById(R.id.video_tot_txt);
        currentTimeText = findViewById(R.id.video_cur_txt);
        whatsappShareButton = findViewById(R.id.image_view_share_whatsapp);
        downloadButton = findViewById(R.id.image_view_download);
        setAsButton = findViewById(R.id.image_view_set_as);
        shareButton = findViewById(R.id.image_view_share);

        // A tap on the video area can only pause. Resuming is left to the play button.
        videoContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    resumePosition = videoView.getCurrentPosition();
                    videoView.pause();
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setImageResource(R.drawable.ic_video_play);
                    appBar.setVisibility(View.VISIBLE);
                    seekLayout.setVisibility(View.VISIBLE);
                    previousLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.VISIBLE);
                    controlsLayout.setVisibility(View.VISIBLE);
                    idleTicks = 0;
                }
            }
        });
        // Acts as a toggle: a playing video pauses exactly as on a tap, while a paused one
        // restarts through playVideo at the stored position.
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    resumePosition = videoView.getCurrentPosition();
                    videoView.pause();
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setImageResource(R.drawable.ic_video_play);
                    appBar.setVisibility(View.VISIBLE);
                    seekLayout.setVisibility(View.VISIBLE);
                    previousLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.VISIBLE);
                    controlsLayout.setVisibility(View.VISIBLE);
                    idleTicks = 0;
                } else if (resumePosition != 0 && currentPath != null) {
                    playVideo(currentPath, resumePosition);
                    playButton.setImageResource(R.drawable.ic_video_pause);
                }
            }
        });

        // The launching intent carries the list index as a string extra. Without extras,
        // currentIndex stays 0. A missing or non-numeric value makes parseInt throw
        // NumberFormatException.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            currentIndex = Integer.parseInt(extras.getString("position"));
        }

        // This call must follow the index parse and the view lookups, because it reads
        // currentIndex and fills titleText, pathText and the two save buttons.
        loadCurrentVideo();

        // Sends the current video directly to one fixed package rather than through a chooser. If
        // that app is absent, startActivity throws ActivityNotFoundException and a toast asks the
        // user to install it.
        whatsappShareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below Android N a plain file URI is passed. From N onward a FileProvider content
                // URI under the app's authority is used instead, with a read grant for the
                // receiving app.
                if (VERSION.SDK_INT < VERSION_CODES.N) {
                    try {
                        // Only names containing .mp4 are sent; for any other name the button does
                        // nothing.
                        if (currentFile.getName().contains(".mp4")) {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("video/*");
                            intent.setPackage("com.whatsapp");
                            String introText = "\n" + VideoPlayBusinessStatusesActivity.this.getString(R.string.app_name) + "\n";
                            intent.putExtra("android.intent.extra.TEXT", (introText + "https://play.google.com/store/apps/details?id=" + VideoPlayBusinessStatusesActivity.this.getPackageName() + "\n"));
                            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(currentFile));
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            VideoPlayBusinessStatusesActivity.this.startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(VideoPlayBusinessStatusesActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (currentFile.getName().contains(".mp4")) {
                            Uri videoUri = FileProvider.getUriForFile(VideoPlayBusinessStatusesActivity.this, "com.galtenor.onlinevideo.downloader.fileprovider", currentFile);
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("video/*");
                            intent.setPackage("com.whatsapp");
                            String introText = "\n" + VideoPlayBusinessStatusesActivity.this.getString(R.string.app_name) + "\n";
                            intent.putExtra("android.intent.extra.TEXT", (introText + "https://play.google.com/store/apps/details?id=" + VideoPlayBusinessStatusesActivity.this.getPackageName() + "\n"));
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra("android.intent.extra.STREAM", videoUri);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            VideoPlayBusinessStatusesActivity.this.startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(VideoPlayBusinessStatusesActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }
        });

        // Copies the current video into StatusUtils.saveFolderPath under its own file name,
        // creating the folder first if needed.
        downloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The permission request does not block. The copy starts right after it,
                    // whatever the user answers.
                    StorageHelper.requestStoragePermission(VideoPlayBusinessStatusesActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                File saveFolder = new File(StatusUtils.saveFolderPath);
                if (!saveFolder.exists()) {
                    saveFolder.mkdirs();
                }
                // If a file with that name already exists at the destination, the copy overwrites
                // it.
                new SaveVideoTask(VideoPlayBusinessStatusesActivity.this, currentPath, currentFile.getName(), new File(saveFolder, currentFile.getName()).getAbsolutePath()).execute(new String[0]);
            }
        });

        // This button is visible only after loadCurrentVideo or SaveVideoTask found the status
        // already saved, so a tap only confirms that.
        setAsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Toast.makeText(VideoPlayBusinessStatusesActivity.this, "Status Already Saved", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Shares through a system chooser with a promotional text and a store link. It picks the
        // URI type by Android version in the same way as the direct share above.
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VERSION.SDK_INT < VERSION_CODES.N) {
                    if (currentFile.getName().contains(".mp4")) {
                        try {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("video/*");
                            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(currentFile));
                            String introText = "\n" + VideoPlayBusinessStatusesActivity.this.getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                            intent.putExtra("android.intent.extra.TEXT", (introText + "Download Now :  https://play.google.com/store/apps/details?id=" + VideoPlayBusinessStatusesActivity.this.getPackageName() + "\n\n"));
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            VideoPlayBusinessStatusesActivity.this.startActivity(Intent.createChooser(intent, "Share Video using"));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (currentFile.getName().contains(".mp4")) {
                    try {
                        Uri videoUri = FileProvider.getUriForFile(VideoPlayBusinessStatusesActivity.this, "com.galtenor.onlinevideo.downloader.fileprovider", currentFile);
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("video/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra("android.intent.extra.STREAM", videoUri);
                        String introText = "\n" + VideoPlayBusinessStatusesActivity.this.getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                        intent.putExtra("android.intent.extra.TEXT", (introText + "Download Now :  https://play.google.com/store/apps/details?id=" + VideoPlayBusinessStatusesActivity.this.getPackageName() + "\n\n"));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        VideoPlayBusinessStatusesActivity.this.startActivity(Intent.createChooser(intent, "Share Video using"));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        previousLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // At index 0 there is no earlier entry, so a toast is shown and the index is left
                // unchanged.
                if (currentIndex < 1) {
                    Toast.makeText(VideoPlayBusinessStatusesActivity.this, "No Previous Video Found", Toast.LENGTH_SHORT).show();
                    return;
                }
                currentIndex--;
                loadCurrentVideo();
            }
        });
        nextLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 5 statuses at index 4, the check 4 + 1 == 5 holds, so the toast is shown
                // instead of moving past the end.
                if (currentIndex + 1 == StatusUtils.statusList.size()) {
                    Toast.makeText(VideoPlayBusinessStatusesActivity.this, "No Next Video Found", Toast.LENGTH_SHORT).show();
                    return;
                }
                currentIndex++;
                loadCurrentVideo();
            }
        });
        facebookBannerText = findViewById(R.id.text_view_facebook_native_banner);
        facebookAdLayout = findViewById(R.id.native_banner_ad_layout_facebook);
        googleAdContainer = findViewById(R.id.frame_layout_google);
        // When ads are enabled, both ad containers are hidden, the text label is shown and the
        // native banner starts loading with a listener given this activity and the ad. When ads
        // are disabled, all three ad views are hidden.
        if (StatusUtils.shouldShowAds(this)) {
            googleAdContainer.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.VISIBLE);
            NativeBannerAd nativeBannerAd = new NativeBannerAd(this, StatusUtils.facebookNativeBannerId);
            nativeBannerAd.setAdListener(new NativeBannerAdLoadListener(this, nativeBannerAd));
            nativeBannerAd.loadAd();
        } else {
            facebookAdLayout.setVisibility(View.GONE);
            googleAdContainer.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses as a tap would and stores the position for onResume. A video that is already paused
     * keeps its earlier resumePosition.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            resumePosition = videoView.getCurrentPosition();
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.ic_video_play);
            appBar.setVisibility(View.VISIBLE);
            seekLayout.setVisibility(View.VISIBLE);
            previousLayout.setVisibility(View.VISIBLE);
            nextLayout.setVisibility(View.VISIBLE);
            controlsLayout.setVisibility(View.VISIBLE);
            idleTicks = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // This restarts currentPath at resumePosition, the position onPause stored. On first
            // launch it runs right after onCreate's loadCurrentVideo, replacing that URI and
            // prepared listener.
            if (currentPath != null) {
                String path = currentPath;
                try {
                    playButton.setImageResource(R.drawable.ic_video_pause);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoView.setVideoURI(Uri.parse(path));
                videoView.seekTo(resumePosition);
                videoView.start();
                videoView.setOnPreparedListener(new VideoPreparedListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the entry at currentIndex: it sets currentPath and currentFile, shows the name and
     * path, plays from the start, and then picks the download or already-saved button.
     * currentIndex must be a valid list index, or the list lookup throws.
     */
    public void loadCurrentVideo() {
        currentPath = ((StatusItem) StatusUtils.statusList.get(currentIndex)).path;
        currentFile = new File(currentPath);
        try {
            titleText.setText(new File(currentPath).getName());
            pathText.setText(currentPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        playVideo(currentPath, 0);
        // Show "already saved" instead of download when the status is in the saved list.
        boolean alreadySaved = false;
        // Statuses are matched by their name field, not by path, and the first equal name ends the
        // scan.
        Iterator it = StatusUtils.savedStatusList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (((StatusItem) it.next()).name.equals(((StatusItem) StatusUtils.statusList.get(currentIndex)).name)) {
                alreadySaved = true;
                break;
            }
        }
        // Exactly one of the two buttons is left visible.
        if (alreadySaved) {
            downloadButton.setVisibility(View.GONE);
            setAsButton.setVisibility(View.VISIBLE);
            return;
        }
        setAsButton.setVisibility(View.GONE);
        downloadButton.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts playback of path at position milliseconds. The old playback is stopped and the icon
     * turns to pause first. The seek bar range and the progress loop are set up only once the new
     * source is prepared.
     */
    public void playVideo(String path, int position) {
        try {
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            playButton.setImageResource(R.drawable.ic_video_pause);
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.setVideoURI(Uri.parse(path));
        videoView.seekTo(position);
        videoView.start();
        // The listener is attached after start and replaces whatever listener was set before,
        // including the one onResume sets.
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // With looping on, the video restarts at its end instead of completing.
                mediaPlayer.setLooping(true);
                seekBar.setMax(videoView.getDuration());
                // An update still queued for the previous video is dropped, so one loop runs.
                seekBar.removeCallbacks(progressUpdater);
                seekBar.postDelayed(progressUpdater, 100);
            }
        });
    }

    /**
     * Copies one video file off the UI thread and reports the outcome back on it. The task's
     * result is null on success or the exception text on failure.
     */
    public class SaveVideoTask extends AsyncTask {
        /**
         * Activity context, used for the toasts and the media scan broadcast.
         */
        public Context context;
        /**
         * Compared with currentPath after the copy to tell whether the saved video is still the
         * one on screen.
         */
        public String sourcePath;
        /**
         * Full path of the copy, also handed to the media scanner.
         */
        public String destPath;

        public SaveVideoTask(Context context, String sourcePath, String fileName, String destPath) {
            this.context = context;
            this.sourcePath = sourcePath;
            this.destPath = destPath;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // A result is the copy's error: nothing was saved.
            if (result != null) {
                Toast.makeText(context, "Status Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();
            Message message = new Message();
            message.what = 1;
            MainDrawerActivity.uiHandler.sendMessage(message);
            try {
                // Only while the saved video is still the one shown.
                if (sourcePath.equals(currentPath)) {
                    downloadButton.setVisibility(View.GONE);
                    setAsButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                StatusUtils.refreshSavedStatuses();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The scan broadcast lets media queries from other apps find the new file.
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(destPath))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                File file = new File(this.destPath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                try (InputStream fileInputStream = new FileInputStream(this.sourcePath);
                     OutputStream fileOutputStream = new FileOutputStream(this.destPath)) {
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.flush();
                }
            } catch (Exception e) {
                // A partial copy is no saved status.
                new File(this.destPath).delete();
                return e.toString();
            }
            return null;
        }
    }
}
