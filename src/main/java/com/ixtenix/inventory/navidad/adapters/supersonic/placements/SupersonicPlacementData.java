package com.ixtenix.inventory.navidad.adapters.supersonic.placements;

/**
 * Public fields and a no-argument constructor let a mapper fill this from placement configuration.
 */
public class SupersonicPlacementData {
    /**
     * Both stay null when the configuration leaves them out; nothing here checks them.
     */
    public String appId;
    public String instanceId;

    public SupersonicPlacementData() {
    }

    public String getAppId() {
        return this.appId;
    }

    public String getInstanceId() {
        return this.instanceId;
    }
}
