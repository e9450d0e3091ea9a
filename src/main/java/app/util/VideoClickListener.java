package app.util;

import android.view.View;

/**
 * A tap on the video pauses it and shows the play button, or plays it again.
 */
public class VideoClickListener implements View.OnClickListener {
    public final VideoFragment fragment;

    public VideoClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.player == null) return;
        fragment.isPlaybackEnabled = !fragment.player.playWhenReady;
        fragment.player.setPlayWhenReady(fragment.isPlaybackEnabled);
        fragment.playButton.setVisibility(fragment.isPlaybackEnabled ? View.GONE : View.VISIBLE);
    }
}
