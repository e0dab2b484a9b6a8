package com.ixtenix.inventory.renderer.plugins.impl.mraid.constants;

/**
 * MRAID placement types, named as the creative reads them from getPlacementType().
 */
public enum MraidPlacement {
    INLINE("inline"),
    INTERSTITIAL("interstitial");

    /**
     * Sent inside single quotes, so a value must not contain a quote.
     */
    public final String value;

    MraidPlacement(String value) {
        this.value = value;
    }
}
