/*
 * When the video is prepared, turns on looping, sets the activity's seek bar maximum to the video
 * duration and starts the activity's progress updater after 100 ms.
 */
package app.util;

import android.media.MediaPlayer;

import com.galtenor.onlinevideo.downloader.activity.VideoPlayStatusesActivity;

public class StatusVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayStatusesActivity activity;

    public StatusVideoPreparedListener(VideoPlayStatusesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        // The seek bar's range is in the milliseconds that VideoView.getDuration reports.
        activity.seekBar.setMax(activity.videoView.getDuration());
        activity.seekBar.postDelayed(activity.progressUpdater, 100L);
    }
}
