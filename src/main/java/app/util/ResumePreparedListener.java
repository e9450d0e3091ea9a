package app.util;

import android.media.MediaPlayer;

import com.galtenor.onlinevideo.downloader.activity.VideoPlayGbStatusesActivity;

/**
 * On returning to the screen the video loops again, and the seek bar and time labels restart.
 */
public class ResumePreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayGbStatusesActivity activity;

    public ResumePreparedListener(VideoPlayGbStatusesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        activity.seekBar.setMax(activity.videoView.getDuration());
        activity.seekBar.postDelayed(activity.progressUpdater, 100L);
    }
}
