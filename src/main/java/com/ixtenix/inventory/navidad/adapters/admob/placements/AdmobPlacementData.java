/*
 * Plain data holder for an Admob placement id and content rating, filled by Jackson through the
 * no-arg constructor or built directly with both values.
 */
package com.ixtenix.inventory.navidad.adapters.admob.placements;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AdmobPlacementData {

    private String placement = "";
    /**
     * Bound to the JSON key cR; with no setter, Jackson fills it through this annotated field, and
     * it stays null when the key is absent.
     */
    @JsonProperty("cR")
    private String contentRating = null;

    public AdmobPlacementData(String placement, String contentRating) {
        this.placement = placement;
        this.contentRating = contentRating;
    }

    public AdmobPlacementData() {
        // Deserialization constructor
    }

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
