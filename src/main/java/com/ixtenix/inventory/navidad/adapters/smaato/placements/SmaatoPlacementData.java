/*
 * Holds a publisher id and a placement string, exposed both as public fields and through getters.
 * The empty constructor leaves both null.
 */
package com.ixtenix.inventory.navidad.adapters.smaato.placements;

public class SmaatoPlacementData {
    public String publisherId;
    public String placement;

    public SmaatoPlacementData() {
    }

    public SmaatoPlacementData(String publisherId, String placement) {
        super();
        this.publisherId = publisherId;
        this.placement = placement;
    }

    public String getPublisherId() {
        return this.publisherId;
    }

    public String getPlacement() {
        return this.placement;
    }
}
