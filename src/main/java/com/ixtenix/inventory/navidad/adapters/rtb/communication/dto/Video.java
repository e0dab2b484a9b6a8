/*
 * Describes the video slot of an impression: accepted mime types, protocol and api codes, width,
 * height and position, with the size and position written under w, h and pos.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unlike the other types here it has no non-null inclusion annotation, so whether null mimes,
 * protocols or api are written depends on the mapper's own settings.
 */
public class Video {
    private List<String> mimes;
    private int[] protocols;
    @JsonProperty("w")
    private int width;
    @JsonProperty("h")
    private int height;
    private int[] api;
    @JsonProperty("pos")
    private int positionOnScreen;

    public Video(
            List<String> mimes,
            int[] protocols,
            int width,
            int height,
            int[] api,
            int positionOnScreen) {
        this.mimes = mimes;
        this.protocols = protocols;
        this.width = width;
        this.height = height;
        this.api = api;
        this.positionOnScreen = positionOnScreen;
    }

    public List<String> getMimes() {
        return mimes;
    }

    public int[] getProtocols() {
        return protocols;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPositionOnScreen() {
        return positionOnScreen;
    }

    public int[] getApi() {
        return api;
    }
}
