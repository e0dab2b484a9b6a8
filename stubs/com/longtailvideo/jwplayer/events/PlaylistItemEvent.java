/*
 * Stand-in for the JW Player Android SDK 3.x (a video renderer, not served here): called members only.
 */
package com.longtailvideo.jwplayer.events;

public class PlaylistItemEvent {
    private final int index;
    private final com.longtailvideo.jwplayer.media.playlists.PlaylistItem playlistItem;

    public PlaylistItemEvent(int index, com.longtailvideo.jwplayer.media.playlists.PlaylistItem playlistItem) {
        this.index = index;
        this.playlistItem = playlistItem;
    }

    public int getIndex() {
        return index;
    }

    public com.longtailvideo.jwplayer.media.playlists.PlaylistItem getPlaylistItem() {
        return playlistItem;
    }
}
