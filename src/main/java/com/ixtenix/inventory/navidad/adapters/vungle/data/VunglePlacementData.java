/*
 * Mutable pair of an app id and a placement name, both public and starting as empty strings until
 * a constructor or setter replaces them.
 */
package com.ixtenix.inventory.navidad.adapters.vungle.data;

public class VunglePlacementData {
    public String appId = "";
    public String placement = "";

    public VunglePlacementData() {
    }

    /**
     * Stores the arguments as given, so passing null replaces the empty-string defaults with null.
     */
    public VunglePlacementData(String appId, String placement) {
        this.appId = appId;
        this.placement = placement;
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
}
