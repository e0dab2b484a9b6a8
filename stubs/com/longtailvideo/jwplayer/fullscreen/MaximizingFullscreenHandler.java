/*
 * Stand-in for the JW Player Android SDK 3.x (a video renderer, not served here): called members only.
 */
package com.longtailvideo.jwplayer.fullscreen;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.longtailvideo.jwplayer.JWPlayerView;

/** Fullscreen by stretching the player view over its parent and hiding the status bar. */
public class MaximizingFullscreenHandler implements FullscreenHandler {
    protected final Activity mActivity;
    protected final JWPlayerView mJWPlayerView;
    private int windowedWidth;
    private int windowedHeight;

    public MaximizingFullscreenHandler(Activity activity, JWPlayerView jwPlayerView) {
        mActivity = activity;
        mJWPlayerView = jwPlayerView;
    }

    @Override
    public void onFullscreenRequested() {
        doLayoutChanges(true);
    }

    @Override
    public void onFullscreenExitRequested() {
        doLayoutChanges(false);
    }

    protected void doLayoutChanges(boolean fullscreen) {
        ViewGroup.LayoutParams params = mJWPlayerView.getLayoutParams();
        if (fullscreen) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            windowedWidth = params.width;
            windowedHeight = params.height;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params.width = windowedWidth;
            params.height = windowedHeight;
        }
        mJWPlayerView.setLayoutParams(params);
    }
}
