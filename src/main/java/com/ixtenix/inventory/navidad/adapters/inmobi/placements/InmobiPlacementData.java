/*
 * Mutable holder pairing a long placement with a string key; the no-argument constructor leaves
 * them 0 and null until the setters run.
 */
package com.ixtenix.inventory.navidad.adapters.inmobi.placements;

public class InmobiPlacementData {
    private long placement;
    private String key;

    public InmobiPlacementData() {
    }

    public InmobiPlacementData(long placement, String key) {
        this.placement = placement;
        this.key = key;
    }

    public long getPlacement() {
        return placement;
    }

    public void setPlacement(long placement) {
        this.placement = placement;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
