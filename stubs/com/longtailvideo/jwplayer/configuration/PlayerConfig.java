/*
 * Stand-in for the JW Player Android SDK 3.x (a video renderer, not served here): called members only.
 */
package com.longtailvideo.jwplayer.configuration;

import com.longtailvideo.jwplayer.media.ads.AdvertisingBase;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** The player setup: the playlist, the advertising block and the render surface. */
public class PlayerConfig {
    private List<PlaylistItem> playlist;
    private AdvertisingBase advertising;
    private boolean useTextureView;

    /** Reads a JW setup JSON; null when the text is no JSON object. */
    public static PlayerConfig parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Only advertising is read here; the setup's playlist and other keys are dropped.
            PlayerConfig config = new Builder().build();
            JSONObject advertising = object.optJSONObject("advertising");
            if (advertising != null) config.advertising = new AdvertisingBase(advertising);
            return config;
        } catch (JSONException e) {
            return null;
        }
    }

    public List<PlaylistItem> getPlaylist() { return playlist; }
    public void setPlaylist(List<PlaylistItem> playlist) { this.playlist = playlist; }
    public AdvertisingBase getAdvertising() { return advertising; }
    public void setAdvertising(AdvertisingBase advertising) { this.advertising = advertising; }
    public boolean getUseTextureView() { return useTextureView; }
    public void setUseTextureView(boolean useTextureView) { this.useTextureView = useTextureView; }

    public static class Builder {
        public PlayerConfig build() { return new PlayerConfig(); }
    }
}
