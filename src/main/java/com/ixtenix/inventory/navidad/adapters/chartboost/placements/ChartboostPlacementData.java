package com.ixtenix.inventory.navidad.adapters.chartboost.placements;

/**
 * Holds the three values needed to address one Chartboost placement; every field is mutable so a
 * default instance can be filled in after construction.
 */
public class ChartboostPlacementData {

    private String appId;
    private String appSignature;
    private String location;

    /**
     * Constructs an object with unmapped placement data, to be later filled.
     */
    public ChartboostPlacementData() {
        // Fields start as empty strings rather than null, so getters on an unfilled instance never
        // return null until a setter stores one.
        appId = "";
        appSignature = "";
        location = "";
    }

    /**
     * Constructs a fully initialized placement data.
     *
     * @param appId App ID
     * @param appSignature App Signature
     * @param location Ad Location
     */
    public ChartboostPlacementData(String appId, String appSignature, String location) {
        this.appId = appId;
        this.appSignature = appSignature;
        this.location = location;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSignature() {
        return appSignature;
    }

    public String getLocation() {
        return location;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSignature(String appSignature) {
        this.appSignature = appSignature;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
