/*
 * Pairs a placement string, empty by default, with a content rating read from JSON key cR, null by
 * default. Only the placement can be changed after construction.
 */
package com.ixtenix.inventory.navidad.adapters.adx.placements;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AdxPlacementData {

    /**
     * Has no JsonProperty, so Jackson maps it through its getter and setter under the name
     * placement.
     */
    private String placement = "";

    @JsonProperty("cR")
    private String contentRating = null;

    @SuppressWarnings("unused")
    public AdxPlacementData() {
    }

    public AdxPlacementData(String placement, String contentRating) {
        this.placement = placement;
        this.contentRating = contentRating;
    }

    @SuppressWarnings("unused")
    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getContentRating() {
        return contentRating;
    }
}
