/*
 * Holds the four strings a placement needs (app id, sign, placement and unit id) in public fields,
 * with a no-argument constructor and plain getters.
 */
package com.ixtenix.inventory.navidad.adapters.mobvista.placments;

public class MobvistaPlacementData {
    public String appId;
    public String sign;
    public String placement;
    public String unitId;

    public MobvistaPlacementData() {
    }

    public String getAppId() {
        return this.appId;
    }

    public String getSign() {
        return this.sign;
    }

    public String getPlacement() {
        return this.placement;
    }

    public String getUnitId() {
        return this.unitId;
    }
}
