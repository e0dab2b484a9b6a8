/*
 * Plain holder of an app key and a slot UUID, both starting as empty strings rather than null,
 * with a no-argument constructor and setters so it can be filled field by field.
 */
package com.ixtenix.inventory.navidad.adapters.amazon.placements;

public class AmazonPlacementData {
    private String appKey = "";
    private String apsSlotUuid = "";

    public AmazonPlacementData() {
    }

    public AmazonPlacementData(String appKey, String apsSlotUuid) {
        this.appKey = appKey;
        this.apsSlotUuid = apsSlotUuid;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getApsSlotUuid() {
        return apsSlotUuid;
    }

    public void setApsSlotUuid(String apsSlotUuid) {
        this.apsSlotUuid = apsSlotUuid;
    }
}
