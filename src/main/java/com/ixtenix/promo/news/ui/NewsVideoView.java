/*
 * Wraps an ExoPlayer in a PlayerView. start releases any earlier player, builds a new one with
 * on-screen controls hidden, attaches a state listener and prepares media from the uri. Playback
 * begins only when setPlayWhenReady(true) is called. releasePlayer frees the player and detaches
 * it from the view, and both methods can be called repeatedly.
 */
package com.ixtenix.promo.news.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.ixtenix.promo.news.OnNewsVideoController;

/**
 * Plays a news creative's downloaded video and tells its page when it starts and ends.
 */
public class NewsVideoView extends PlayerView {

    private SimpleExoPlayer player;

    public NewsVideoView(Context context) {
        super(context);
    }

    public NewsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(String uriString, final OnNewsVideoController controller) {
        releasePlayer();
        player = ExoPlayerFactory.newSimpleInstance(getContext());
        setUseController(false);
        setPlayer(player);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The state callback also fires when playWhenReady changes, so "started" is
                // reported again after each resume or after buffering ends.
                if (playbackState == Player.STATE_READY && playWhenReady) {
                    controller.onVideoStarted();
                } else if (playbackState == Player.STATE_ENDED) {
                    // getDuration is in milliseconds, so a 12500 ms clip reports 12.5.
                    controller.onVideoCompleted(player.getDuration() / 1000f);
                }
            }
        });
        // DefaultDataSourceFactory serves file and network uris alike. The user agent string is
        // built from the app's name together with "newsPlayer".
        player.prepare(new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(getContext(),
                Util.getUserAgent(getContext(), "newsPlayer"))).createMediaSource(Uri.parse(uriString)));
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
            setPlayer(null);
        }
    }
}
