package app.util;

import android.media.MediaPlayer;

import com.galtenor.onlinevideo.downloader.activity.VideoPlayStatusesActivity;

public class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {
    public final VideoPlayStatusesActivity activity;

    public VideoPreparedListener2(VideoPlayStatusesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        VideoPlayStatusesActivity playerActivity = this.activity;
        // The seek bar range is the video duration, so progress values must use the same units.
        playerActivity.seekBar.setMax(playerActivity.videoView.getDuration());
        VideoPlayStatusesActivity playerActivity2 = this.activity;
        // Playback loops, and the progress updater first runs 100 ms after preparation.
        playerActivity2.seekBar.postDelayed(playerActivity2.progressUpdater, 100L);
    }
}
