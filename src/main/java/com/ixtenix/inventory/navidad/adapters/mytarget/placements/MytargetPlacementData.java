/*
 * Holds a single integer app id, which stays 0 until the field is set.
 */
package com.ixtenix.inventory.navidad.adapters.mytarget.placements;

public class MytargetPlacementData {
    public int appid;

    public MytargetPlacementData() {
    }

    public int getAppid() {
        return this.appid;
    }
}
