/*
 * Stand-in for ExoPlayer 2.x (a media player, not rebuilt here; the served 2.19 lacks this older API):
 * called members only. Media are fetched into the cache for real; playback is a plain clock that reports
 * ready, then ended after the media's duration, to the listeners on the main thread.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/** A plain black surface in place of the video. */
public class PlayerView extends FrameLayout {
    private Player player;
    private TextureView surface;

    public PlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    /** The surface the video would be drawn on: a plain TextureView, made when first asked for. */
    public View getVideoSurfaceView() {
        if (surface == null) {
            surface = new TextureView(getContext());
            addView(surface, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return surface;
    }

    /**
     * Empty in this stub; ExoPlayer's PlayerView shows or hides its playback controls by this.
     */
    public void setUseController(boolean useController) {
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
