/*
 * Holds a placement's SDK key and zone id in public fields, which are set directly and read
 * through plain getters.
 */
package com.ixtenix.inventory.navidad.adapters.applovin.placements;

public class ApplovinPlacementData {
    public String sdkKey;
    public String zoneId;

    public ApplovinPlacementData() {
    }

    public String getSdkKey() {
        return this.sdkKey;
    }

    public String getZoneId() {
        return this.zoneId;
    }
}
