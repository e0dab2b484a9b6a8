/*
 * Stand-in for the JW Player Android SDK 3.x (a video renderer, not served here): called members only.
 */
package com.longtailvideo.jwplayer.events.listeners;

import com.longtailvideo.jwplayer.events.*;

public interface VideoPlayerEvents {
    interface OnTimeListener {
        void onTime(TimeEvent event);
    }

    interface OnPlaylistItemListener {
        void onPlaylistItem(PlaylistItemEvent event);
    }

    interface OnPlayListener {
        void onPlay(PlayEvent event);
    }

    interface OnPauseListener {
        void onPause(PauseEvent event);
    }

    interface OnCompleteListener {
        void onComplete(CompleteEvent event);
    }

    interface OnFullscreenListener {
        void onFullscreen(FullscreenEvent event);
    }

    interface OnErrorListener {
        void onError(ErrorEvent event);
    }
}
