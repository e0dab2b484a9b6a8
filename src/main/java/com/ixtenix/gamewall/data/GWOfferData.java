/*
 * Carries one cross-promotion offer's data as plain fields with getters and setters that do no
 * checks, and a new instance is typed as CP. Beyond the fields of GWBaseData, it adds the links
 * and video settings an offer carries. When syncOffersAndApps moves an installed offer into the
 * apps, only the base fields are copied, so none of these extra fields reach the new GWAppData.
 */
package com.ixtenix.gamewall.data;

/**
 * A cross-promotion offer from the grid, shown as an icon or as a video unit.
 */
public class GWOfferData extends GWBaseData {

    private String id;
    private String actionUrl;
    private String clickUrl;
    private String impUrl;
    private String videoUrl;
    private String creativeUrl;
    private String videoReward;
    /**
     * videoCap is a primitive int, so an offer whose cap was never set reads 0, not null.
     */
    private int videoCap;
    private String signature;
    private String payload;

    public GWOfferData() {
        type = ItemType.CP;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getImpUrl() {
        return impUrl;
    }

    public void setImpUrl(String impUrl) {
        this.impUrl = impUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCreativeUrl() {
        return creativeUrl;
    }

    public void setCreativeUrl(String creativeUrl) {
        this.creativeUrl = creativeUrl;
    }

    public String getVideoReward() {
        return videoReward;
    }

    public void setVideoReward(String videoReward) {
        this.videoReward = videoReward;
    }

    public int getVideoCap() {
        return videoCap;
    }

    public void setVideoCap(int videoCap) {
        this.videoCap = videoCap;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
