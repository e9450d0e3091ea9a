/*
 * Drives one MediaPlayer at a time through idle (1), buffering (2), ready (3) and ended (4).
 * prepare swaps in a new MediaPlayer and starts async preparation. onPrepared moves to ready and
 * starts playback if playWhenReady is set. Completion moves to ended, and errors report a
 * PlaybackError and fall back to idle. A display surface is remembered so it can be applied to
 * players created later, and every listener update carries both playWhenReady and state.
 */
package app.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Plays a ProgressiveSource with Android's MediaPlayer and reports its states to the listeners of
 * playerListeners: 1 idle, 2 buffering, 3 ready, 4 ended. It must be used on the thread that made it.
 */
public class VideoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    public final Context context;
    public final VideoTrackSelector trackSelector;
    public final PlayerListeners playerListeners = new PlayerListeners();
    /**
     * Captured at construction, so verifyThread compares later calls with the creating thread's
     * looper.
     */
    public final Looper applicationLooper = Looper.myLooper();
    public MediaPlayer mediaPlayer;
    public SurfaceHolder display;
    public boolean playWhenReady;
    public int state = 1;

    public VideoPlayer(Context context, VideoTrackSelector trackSelector) {
        this.context = context;
        this.trackSelector = trackSelector;
    }

    /**
     * Hands the source to a new MediaPlayer, which prepares it in the background (buffering).
     */
    public void prepare(ProgressiveSource source) throws IOException {
        // Releasing first frees any previous MediaPlayer and resets state to idle before the
        // replacement is built.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        // A surface set before prepare is applied here. setDisplay handles later changes.
        if (display != null) mediaPlayer.setDisplay(display);
        source.dataSourceFactory.open(mediaPlayer, source.uri);
        mediaPlayer.prepareAsync();
        // prepareAsync returns at once, so buffering is announced now and onPrepared later moves
        // the state to 3.
        setState(2);
    }

    /**
     * Plays once ready, or pauses. Starting again after the end plays from the beginning.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        // In idle or buffering only the flag is stored, and onPrepared acts on it. From ended (4),
        // start replays from the beginning. For example, setPlayWhenReady(true) after the end
        // starts playback, sets state 3 and reports (true, 3).
        if (state == 3 || state == 4) {
            if (playWhenReady) {
                mediaPlayer.start();
                state = 3;
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        // Listeners are told even when the state did not change. Pausing while ready reports
        // (false, 3).
        playerListeners.stateChanged(playWhenReady, state);
    }

    public void verifyThread() {
        if (Looper.myLooper() != applicationLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    public void setDisplay(SurfaceHolder display) {
        this.display = display;
        if (mediaPlayer != null) mediaPlayer.setDisplay(display);
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The state resets without notifying listeners, unlike setState.
        state = 1;
    }

    public void setState(int state) {
        this.state = state;
        playerListeners.stateChanged(playWhenReady, state);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setState(3);
        // Listeners see ready before playback starts. If playWhenReady is false, the player waits
        // at ready.
        if (playWhenReady) mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(4);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playerListeners.error(new PlaybackError("MediaPlayer error " + what + ", " + extra));
        setState(1);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }
}
