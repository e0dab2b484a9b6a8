/*
 * Stand-in for the JW Player Android SDK 3.x (a video renderer, not served here): called members only.
 */
package com.longtailvideo.jwplayer.media.ads;

import org.json.JSONObject;

/** The advertising block of a player setup (its ad client and schedule), kept as given. */
public class AdvertisingBase {
    private final JSONObject json;

    public AdvertisingBase(JSONObject json) { this.json = json; }

    public String getClient() { return json.optString("client", null); }
}
