/*
 * Describes the banner slot of an impression for JSON output, writing width, height and position
 * under the short keys w, h and pos next to the allowed formats and the api list.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

/**
 * Only format and api can be dropped as null; the three ints are primitives, so a zero width,
 * height or position is still written.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Banner {
    private List<BannerFormat> format;
    private int[] api;
    @JsonProperty("w")
    private int width;
    @JsonProperty("h")
    private int height;
    @JsonProperty("pos")
    private int positionOnScreen;

    /**
     * Arguments run format, width, height, api, position, which is not the field order, so check
     * positional ints when calling.
     */
    public Banner(
            List<BannerFormat> format,
            int width,
            int height,
            int[] api,
            int positionOnScreen) {
        this.format = format;
        this.api = api;
        this.width = width;
        this.height = height;
        this.positionOnScreen = positionOnScreen;
    }

    public List<BannerFormat> getFormat() {
        return format;
    }

    public int[] getApi() {
        return api;
    }

    public int getPositionOnScreen() {
        return positionOnScreen;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
