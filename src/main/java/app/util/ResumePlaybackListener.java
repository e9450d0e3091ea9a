package app.util;

import android.media.MediaPlayer;

import com.galtenor.onlinevideo.downloader.activity.VideoPlayActivity;

/**
 * After a resume the video loops again, and the seek bar and time labels restart.
 */
public class ResumePlaybackListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayActivity activity;

    public ResumePlaybackListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        activity.seekBar.setMax(activity.videoView.getDuration());
        activity.seekBar.postDelayed(activity.progressUpdater, 100L);
    }
}
