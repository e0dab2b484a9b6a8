/*
 * Carries a width and a height that are fixed in the constructor for an RTB request body. There
 * are no setters, so a different size needs a new instance.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One allowed banner size, sent as {"w": .., "h": ..}.
 */
public class BannerFormat {
    @JsonProperty("w")
    private int width;
    @JsonProperty("h")
    private int height;

    public BannerFormat(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
