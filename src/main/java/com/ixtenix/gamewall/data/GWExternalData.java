package com.ixtenix.gamewall.data;

/**
 * The native ad unit; its description is the id of the ad that fills it.
 */
public class GWExternalData extends GWBaseData {

    private String description;

    /**
     * The type is always NATIVE_AD; the ad id travels as the description.
     */
    public GWExternalData(String description) {
        this.type = ItemType.NATIVE_AD;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
