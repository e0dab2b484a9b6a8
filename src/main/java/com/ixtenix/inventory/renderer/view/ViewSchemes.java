package com.ixtenix.inventory.renderer.view;

/**
 * URI schemes of the methods that the renderer's own views take and send.
 */
public enum ViewSchemes {
    VIDEO("video");

    private final String value;

    ViewSchemes(String value) {
        this.value = value;
    }

    /**
     * The bare scheme, as "video", without the colon.
     */
    public String value() {
        return value;
    }

    public boolean isEqualTo(String scheme) {
        return value.equalsIgnoreCase(scheme);
    }
}
