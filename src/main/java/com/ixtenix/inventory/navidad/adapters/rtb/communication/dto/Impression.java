/*
 * Describes one impression of the bid request: an id, an optional banner and video, a tag id, an
 * interstitial flag, a floor price and a free-form ext map, written under OpenRTB-style keys.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Map;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Impression {
    private String id;
    private Banner banner;

    private Video video;
    @JsonProperty("tagid")
    private String tagId;
    /**
     * Primitive int, so 0 is written for a non-interstitial slot rather than being omitted.
     */
    @JsonProperty("instl")
    private int isInterstitial;
    @JsonProperty("ext")
    private Map<String, Object> extensionMap;
    /**
     * Boxed Double so a missing floor can be null and left out of the JSON, unlike the int fields.
     */
    @JsonProperty("bidfloor")
    private Double bidFloor;

    public Impression(
            String id,
            Banner banner,
            Video video,
            String tagId,
            int isInterstitial,
            Double bidFloor,
            Map<String, Object> extensionMap) {
        this.id = id;
        this.banner = banner;
        this.video = video;
        this.tagId = tagId;
        this.isInterstitial = isInterstitial;
        this.extensionMap = extensionMap;
        this.bidFloor = bidFloor;
    }

    public String getId() {
        return id;
    }

    public Banner getBanner() {
        return banner;
    }

    public String getTagId() {
        return tagId;
    }

    public int getIsInterstitial() {
        return isInterstitial;
    }

    public Video getVideo() {
        return video;
    }

    /**
     * Lets the ext map be replaced after construction; no other field has a setter.
     */
    public void setExtensionMap(Map<String, Object> extensionMap) {
        this.extensionMap = extensionMap;
    }

    public Double getBidFloor() {
        return bidFloor;
    }

    public Map<String, Object> getExtensionMap() {
        return extensionMap;
    }
}
