/*
 * Holds an app id, a placement name and an initialisation timeout in milliseconds, filled through
 * the three-argument constructor or field by field through the setters after the no-argument
 * constructor.
 */
package com.ixtenix.inventory.navidad.adapters.applifier.placements;

public class ApplifierPlacementData {
    /**
     * Both strings start empty rather than null, and the timeout starts at 8000, so an object
     * built with no arguments still returns non-null values from every getter.
     */
    private String appId = "";
    private String placement = "";
    private long initTimeoutMillis = 8000L;

    public ApplifierPlacementData() {
    }

    public ApplifierPlacementData(String appId, String placement, long initTimeoutMillis) {
        this.appId = appId;
        this.placement = placement;
        this.initTimeoutMillis = initTimeoutMillis;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public long getInitTimeoutMillis() {
        return initTimeoutMillis;
    }

    public void setInitTimeoutMillis(long initTimeoutMillis) {
        this.initTimeoutMillis = initTimeoutMillis;
    }
}
