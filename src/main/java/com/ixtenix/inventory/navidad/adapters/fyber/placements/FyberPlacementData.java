/*
 * Holds a placement's app id and slot id in public fields read through plain getters.
 */
package com.ixtenix.inventory.navidad.adapters.fyber.placements;

public class FyberPlacementData {
    public String appId;
    public String slotId;

    public FyberPlacementData() {
    }

    public String getAppId() {
        return this.appId;
    }

    public String getSlotId() {
        return this.slotId;
    }
}
