/*
 * Holds a placement's publisher id and security token in public fields read through plain getters.
 */
package com.ixtenix.inventory.navidad.adapters.kidoz.data;

public class KidozPlacementData {
    public String publisherId;
    public String securityToken;

    public KidozPlacementData() {
    }

    public String getPublisherId() {
        return this.publisherId;
    }

    public String getSecurityToken() {
        return this.securityToken;
    }
}
