/*
 * Holds a single placement id string, set directly on the public field.
 */
package com.ixtenix.inventory.navidad.adapters.facebook.data;

public class FacebookPlacementData {
    public String placement;

    public FacebookPlacementData() {
    }

    public String getPlacement() {
        return this.placement;
    }
}
