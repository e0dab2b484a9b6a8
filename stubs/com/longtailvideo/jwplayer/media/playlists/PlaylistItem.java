/*
 * Stand-in for the JW Player Android SDK 3.x (a video renderer, not served here): called members only.
 */
package com.longtailvideo.jwplayer.media.playlists;

import com.longtailvideo.jwplayer.media.captions.Caption;

import java.util.List;

/**
 * Holds a playlist item's file, image, title, description, media id and tracks, which only the
 * builder sets.
 */
public class PlaylistItem {
    private String file;
    private String image;
    private String title;
    private String description;
    private String mediaId;
    private List<Caption> tracks;

    public String getFile() { return file; }
    public String getImage() { return image; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getMediaId() { return mediaId; }
    public List<Caption> getTracks() { return tracks; }

    public static class Builder {
        private final PlaylistItem item = new PlaylistItem();

        public Builder file(String file) { item.file = file; return this; }
        public Builder image(String image) { item.image = image; return this; }
        public Builder title(String title) { item.title = title; return this; }
        public Builder description(String description) { item.description = description; return this; }
        public Builder mediaId(String mediaId) { item.mediaId = mediaId; return this; }
        public Builder tracks(List<Caption> tracks) { item.tracks = tracks; return this; }
        public PlaylistItem build() { return item; }
    }
}
