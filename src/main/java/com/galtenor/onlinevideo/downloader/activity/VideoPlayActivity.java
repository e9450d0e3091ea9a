/*
 * Plays one local video file, named by the "filepath" intent extra, on a loop with a seek bar and
 * elapsed and total time labels, and offers share, targeted share, save and delete actions for it.
 * onCreate wires the views and click handlers and starts playback. onPause keeps the position in
 * pausePosition, and onResume reloads the file and seeks back to it. The progressUpdater runnable
 * reposts itself every 100 ms while playing and hides the controls after 30 ticks. Saving copies
 * the file on a background task into StatusUtils.saveFolderPath, and deleting waits for a confirm
 * dialog's answer on StatusUtils.deleteConfirmHandler.
 */
package com.galtenor.onlinevideo.downloader.activity;

import static android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION;
import static android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.appbar.AppBarLayout;
import com.galtenor.onlinevideo.downloader.MainDrawerActivity;
import com.galtenor.onlinevideo.downloader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import app.util.AppInitializer;
import app.util.BaseActivity;
import util.NativeBannerAdListener;
import app.util.ResumePlaybackListener;
import app.util.StatusUtils;
import app.util.StorageHelper;

/**
 * Playback, share, save and delete all act on the same file: filePath and videoFile both point at
 * it once onCreate has read the extra.
 */
public class VideoPlayActivity extends BaseActivity {
    public ImageView shareButton;
    public ImageView deleteButton;
    public ImageView downloadButton;
    public ImageView whatsappShareButton;
    /**
     * Absolute path of the video; it stays null when the intent has no extras, and then playback
     * and the button visibility setup are skipped.
     */
    public String filePath;
    public RelativeLayout seekLayout;
    /**
     * Counts progressUpdater ticks of 100 ms since the controls were last shown, so 30 ticks is
     * about three seconds.
     */
    public int idleCounter = 0;
    /**
     * Playback position in milliseconds, saved on pause and used to resume. Zero means nothing to
     * resume, so the play button then does nothing.
     */
    public int pausePosition;
    public VideoView videoView;
    public ImageView playButton;
    public RelativeLayout videoContainer;
    public AppBarLayout headerLayout;
    public SeekBar seekBar;
    public TextView pathText;
    public TextView titleText;
    /**
     * Set only when filePath is non-null; every share, save and delete handler reads its name or
     * deletes it.
     */
    public File videoFile;
    public Dialog deleteDialog;
    public TextView totalTimeText;
    public TextView currentTimeText;
    public FrameLayout googleAdFrame;
    public TextView facebookBannerText;
    public NativeAdLayout nativeAdLayout;

    /**
     * Builds the whole screen in one pass: header text from the extra, the playback controls, the
     * action buttons and their handlers, then the ad area.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        AppInitializer.initialize();
        pathText = findViewById(R.id.txt_path);
        titleText = findViewById(R.id.txt_hdr);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String defaultPath = extras.getString("filepath");
            // getAbsolutePath resolves a relative extra against the working directory, so the
            // title, path label and all later uses see the same full path.
            this.filePath = new File(defaultPath).getAbsolutePath();
            try {
                titleText.setText(new File(this.filePath).getName());
                pathText.setText(this.filePath);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        headerLayout = findViewById(R.id.my_hdr_lay);
        videoView = findViewById(R.id.mVideoView);
        videoContainer = findViewById(R.id.rl_video);
        seekLayout = findViewById(R.id.my_seek_lay);
        seekBar = findViewById(R.id.video_seek_bar);
        playButton = findViewById(R.id.ic_play);
        totalTimeText = findViewById(R.id.video_tot_txt);
        currentTimeText = findViewById(R.id.video_cur_txt);
        // Tapping the video only pauses; resuming goes through playButton. It also resets
        // idleCounter so the controls stay visible until playback runs again.
        videoContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    pausePosition = videoView.getCurrentPosition();
                    videoView.pause();
                    playButton.setVisibility(View.VISIBLE);
                    headerLayout.setVisibility(View.VISIBLE);
                    seekLayout.setVisibility(View.VISIBLE);
                    idleCounter = 0;
                }
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reloads the URI and seeks instead of calling start alone, so a view that lost
                // its surface can still resume from pausePosition.
                if (pausePosition != 0 && filePath != null) {
                    videoView.setVideoURI(Uri.parse(filePath));
                    videoView.seekTo(pausePosition);
                    videoView.start();
                    videoView.setOnPreparedListener(new ResumePlaybackListener(VideoPlayActivity.this));
                    playButton.setVisibility(View.GONE);
                }
            }
        });

        if (this.filePath != null) {
            videoFile = new File(this.filePath);
            playVideo(this.filePath);
        }
        whatsappShareButton = findViewById(R.id.image_view_share_whatsapp);
        downloadButton = findViewById(R.id.image_view_download);
        deleteButton = findViewById(R.id.image_view_delete);
        shareButton = findViewById(R.id.image_view_share);
        if (this.filePath != null) {
            // Files whose path contains this folder marker are already saved copies, so they get
            // delete instead of download. Any other path shows download.
            if (this.filePath.contains("WhatsAppStatusSaver")) {
                downloadButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
            }
        }
        // Shares straight to one messaging package by setting the intent's package, so no chooser
        // appears. If that package is missing, startActivity throws ActivityNotFoundException and
        // a toast asks the user to install it.
        whatsappShareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    {
                        Intent shareIntent;
                        try {
                            // Only names containing ".mp4" are shared; for any other file the
                            // click does nothing.
                            if (videoFile.getName().contains(".mp4")) {
                                shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("video/*");
                                shareIntent.setPackage("com.whatsapp");
                                String str = "\n" + getString(R.string.app_name) + "\n";
                                shareIntent.putExtra(Intent.EXTRA_TEXT, str + "https://play.google.com/store/apps/details?id=" + VideoPlayActivity.this.getPackageName() + "\n");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                                shareIntent.addFlags(FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.addFlags(FLAG_GRANT_WRITE_URI_PERMISSION);
                                startActivity(shareIntent);
                            }

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(VideoPlayActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }
                } else {

                    {
                        Intent shareIntent;
                        Uri videoUri;
                        try {
                            if (videoFile.getName().contains(".mp4")) {
                                // The authority string must match the provider declared in the
                                // manifest, otherwise getUriForFile throws
                                // IllegalArgumentException, which this catch does not handle.
                                videoUri = FileProvider.getUriForFile(VideoPlayActivity.this, "com.galtenor.onlinevideo.downloader.fileprovider", videoFile);
                                shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("video/*");
                                shareIntent.setPackage("com.whatsapp");
                                String str = "\n" + getString(R.string.app_name) + "\n";
                                shareIntent.putExtra(Intent.EXTRA_TEXT, str + "https://play.google.com/store/apps/details?id=" + VideoPlayActivity.this.getPackageName() + "\n");
                                shareIntent.addFlags(FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                                shareIntent.addFlags(FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.addFlags(FLAG_GRANT_WRITE_URI_PERMISSION);
                                startActivity(shareIntent);
                            }

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(VideoPlayActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    // Any exception from the permission request is only logged, and the copy
                    // starts anyway without waiting for the user's answer.
                    StorageHelper.requestStoragePermission(VideoPlayActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                File saveDirectory = new File(StatusUtils.saveFolderPath);
                if (!saveDirectory.exists()) {
                    saveDirectory.mkdirs();
                }

                // The copy keeps the file name: a source "/a/b/clip.mp4" goes to saveFolderPath +
                // "/clip.mp4", overwriting any earlier copy with that name.
                new SaveVideoTask(VideoPlayActivity.this, filePath, videoFile.getName(),
                        new File(saveDirectory, videoFile.getName()).getAbsolutePath()).execute(new String[0]);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteDialog = StatusUtils.createConfirmDialog(VideoPlayActivity.this, "Are you sure you want to delete?");
                // The handler is set on a shared static field, so the dialog reaches whichever
                // screen opened it last. Each tap on delete replaces it.
                StatusUtils.deleteConfirmHandler = new Handler(new Handler.Callback() {
                    public boolean handleMessage(Message message) {
                        switch (message.what) {
                            // what 1 confirms: the file (or, for a directory, its whole tree) is
                            // deleted, saved statuses are refreshed, and the activity finishes
                            // before the toast and dialog dismissal run.
                            case 1:
                                // Zeroing what stops the same message from being handled as a
                                // confirm again if it reaches this switch a second time.
                                message.what = 0;
                                if (videoFile.exists()) {
                                    deleteFile(videoFile);
                                    StatusUtils.refreshSavedStatuses();
                                    finish();
                                    try {
                                        Toast.makeText(VideoPlayActivity.this, "File Delete Successfully", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (deleteDialog.isShowing()) {
                                        deleteDialog.dismiss();
                                    }
                                }
                                break;
                            // what 2 only closes the dialog and leaves the file alone. Any other
                            // value falls through the switch with no effect.
                            case 2:
                                message.what = 0;
                                if (deleteDialog.isShowing()) {
                                    deleteDialog.dismiss();
                                    break;
                                }

                                break;
                        }
                        return false;
                    }
                });


                    try {
                        // Showing a dialog for a finishing activity can fail with
                        // BadTokenException because its window token is gone, so both the check
                        // and the catch guard the show call.
                        if (!isFinishing()) {
                            try {
                                deleteDialog.show();
                            } catch (WindowManager.BadTokenException e) {
                                e.toString();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    {
                        Intent share;
                        if (videoFile.getName().contains(".mp4")) {
                            try {
                                {
                                    share = new Intent(Intent.ACTION_SEND);
                                    share.setType("video/*");
                                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                                    String str = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                                    share.putExtra(Intent.EXTRA_TEXT, str + "Download Now :  https://play.google.com/store/apps/details?id=" + VideoPlayActivity.this.getPackageName() + "\n\n");
                                    share.addFlags(FLAG_GRANT_READ_URI_PERMISSION);
                                    share.addFlags(FLAG_GRANT_WRITE_URI_PERMISSION);
                                    startActivity(Intent.createChooser(share, "Share Video using"));
                                }

                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (videoFile.getName().contains(".mp4")) {
                    try {
                        {
                            Uri videoURI = FileProvider.getUriForFile(VideoPlayActivity.this, "com.galtenor.onlinevideo.downloader.fileprovider", videoFile);
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("video/*");
                            shareIntent.addFlags(FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                            String str = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                            shareIntent.putExtra(Intent.EXTRA_TEXT, str + "Download Now :  https://play.google.com/store/apps/details?id=" + VideoPlayActivity.this.getPackageName() + "\n\n");
                            shareIntent.addFlags(FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.addFlags(FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivity(Intent.createChooser(shareIntent, "Share Video using"));
                        }

                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                }

            }
        });

        googleAdFrame = findViewById(R.id.frame_layout_google);
        facebookBannerText = findViewById(R.id.text_view_facebook_native_banner);
        nativeAdLayout = findViewById(R.id.native_banner_ad_layout_facebook);

        // When ads are on, only the Facebook banner label starts visible and the native ad loads
        // in the background; the listener gets the ad object to handle the result. When ads are
        // off, all three ad views stay hidden.
        if (StatusUtils.shouldShowAds(this)) {

            googleAdFrame.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.VISIBLE);

            NativeBannerAd nativeBannerAd = new NativeBannerAd(this, StatusUtils.facebookBannerId);
            // Set an AdListener for the NativeAd object
            NativeAdListener listener = new NativeBannerAdListener(this, nativeBannerAd);
            nativeBannerAd.setAdListener(listener);
            nativeBannerAd.loadAd();

        } else {

            googleAdFrame.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.GONE);
        }

    }

    /**
     * Runs on the UI thread through seekBar.postDelayed. Each run refreshes the time labels and
     * seek bar, then schedules itself again only while the view is playing, so pausing ends the
     * loop.
     */
    public Runnable progressUpdater = new Runnable() {
        @SuppressLint("DefaultLocale")
        public void run() {
            if (seekBar != null) {
                try {
                    // Minutes come from the whole duration, and seconds are the total seconds
                    // minus those minutes. For 125000 ms: 2 minutes, 125 - 120 = 5 seconds, giving
                    // "02:05". Minutes are not capped, so 3723000 ms shows "62:03".
                    String totalTime = String.format("%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) videoView.getDuration())), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds((long) videoView.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) videoView.getDuration())))});
                    totalTimeText.setText(totalTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String currentTime = String.format("%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) videoView.getCurrentPosition())), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds((long) videoView.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) videoView.getCurrentPosition())))});
                    currentTimeText.setText(currentTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The seek bar's max was set to the duration in milliseconds, so the position
                    // in milliseconds maps straight onto it.
                    seekBar.setProgress(videoView.getCurrentPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                idleCounter++;
                // Equality rather than >= hides the controls once per count-up. A pause resets the
                // counter to 0, and the next 30 ticks of playback hide them again.
                if (idleCounter == 30) {
                    headerLayout.setVisibility(View.INVISIBLE);
                    seekLayout.setVisibility(View.INVISIBLE);
                }
            }
            if (videoView.isPlaying()) {
                seekBar.postDelayed(progressUpdater, 100);
            }
        }
    };

    /**
     * Leaving the screen does the same as tapping the video: it saves the position and shows the
     * controls, so onResume can restart from pausePosition.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            pausePosition = videoView.getCurrentPosition();
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
            seekLayout.setVisibility(View.VISIBLE);
            idleCounter = 0;
        }
    }

    /**
     * Returning to the activity plays the file again from pausePosition, the position onPause
     * stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (filePath != null) {
                playVideo(filePath);
                videoView.seekTo(pausePosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Deletes depth first: a directory's children go before the directory itself, because
     * File.delete fails on a non-empty directory. Failures are not reported.
     */
    public void deleteFile(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * The prepared listener is set after start; once the media is ready it sets looping, sizes the
     * seek bar to the duration and starts the progressUpdater loop 100 ms later.
     */
    public void playVideo(String pathOfLocation) {
        videoView.setVideoURI(Uri.parse(pathOfLocation));
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // With looping on, the view keeps playing past the end, so isPlaying stays true
                // and the progress loop keeps running.
                mp.setLooping(true);
                seekBar.setMax(videoView.getDuration());
                seekBar.postDelayed(progressUpdater, 100);
            }
        });
    }

    /**
     * Copies the source file to the destination off the UI thread, then reports on the UI thread.
     * A null result means success, and any other value is the error text.
     */
    public class SaveVideoTask extends AsyncTask<String, String, String> {
        public String destinationPath;
        public Context context;
        public String sourcePath;

        /**
         * The fileName argument is not stored; the destination path already carries the name.
         */
        public SaveVideoTask(Context context, String sourcePath, String fileName, String destinationPath) {
            this.context = context;
            this.sourcePath = sourcePath;
            this.destinationPath = destinationPath;
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public String doInBackground(String... strings) {
            try {
                File destinationFile = new File(destinationPath);
                // Creating the file first is harmless, since FileOutputStream would create or
                // truncate it anyway. Any IOException here lands in the catch below.
                if (!destinationFile.exists()) {
                    destinationFile.createNewFile();
                }
                try (InputStream fis = new FileInputStream(sourcePath);
                     OutputStream fos = new FileOutputStream(destinationPath)) {
                    // Copies in 1024-byte chunks until read returns -1 at end of stream. Only len
                    // bytes are written, so a short last chunk does not pad the copy.
                    byte[] buf = new byte[1024];
                    while (true) {
                        int len = fis.read(buf);
                        if (len == -1) {
                            break;
                        }
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                }

            } catch (Exception e) {
                // A partial copy is no saved status, and the error is the result.
                new File(destinationPath).delete();
                return e.toString();
            }
            // A copy returns null.
            return null;
        }

        /**
         * Runs on the UI thread with the doInBackground result: any non-null string shows the
         * failure toast and skips the success steps.
         */
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                Toast.makeText(context, "Status Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();
            // what 1 tells the drawer screen's UI handler that a new saved file exists.
            Message msg = new Message();
            msg.what = 1;
            MainDrawerActivity.uiHandler.sendMessage(msg);

            try {
                StatusUtils.refreshSavedStatuses();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Asks the system media scanner to index the new copy so gallery and media apps
                // can list it.
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(destinationPath))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
