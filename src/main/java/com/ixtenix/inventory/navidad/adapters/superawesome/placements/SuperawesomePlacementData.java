package com.ixtenix.inventory.navidad.adapters.superawesome.placements;

/**
 * Public fields and a no-argument constructor let a mapper fill this from placement configuration.
 */
public class SuperawesomePlacementData {
    /**
     * Stays 0 when the configuration gives no id.
     */
    public int id;

    public SuperawesomePlacementData() {
    }

    public int getId() {
        return this.id;
    }
}
