// Stand-in for ExoPlayer's PlayerView (not served by any registry): a surface showing a VideoPlayer's video.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import app.util.VideoPlayer;

public class PlayerView extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private VideoPlayer player;
    private SurfaceHolder surface;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Unlike ExoPlayer's PlayerView, which takes a Player and adds playback controls, this stub
     * only hands its surface to a VideoPlayer.
     */
    public void setPlayer(VideoPlayer player) {
        this.player = player;
        if (surface != null) player.setDisplay(surface);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (player != null) player.setDisplay(null);
    }
}
