package com.ixtenix.inventory.renderer.view.closeable;

import android.view.Gravity;

/**
 * Where the close button sits in its view; the names are MRAID's custom close positions.
 */
public enum CloseButtonLocation {
    /**
     * Left and right are absolute, not flipped for right-to-left layouts.
     */
    TOP_LEFT("top-left", Gravity.TOP | Gravity.LEFT),
    TOP_CENTER("top-center", Gravity.TOP | Gravity.CENTER_HORIZONTAL),
    TOP_RIGHT("top-right", Gravity.TOP | Gravity.RIGHT),
    CENTER("center", Gravity.CENTER),
    BOTTOM_LEFT("bottom-left", Gravity.BOTTOM | Gravity.LEFT),
    BOTTOM_CENTER("bottom-center", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL),
    BOTTOM_RIGHT("bottom-right", Gravity.BOTTOM | Gravity.RIGHT);

    public final String value;
    public final int gravity;

    CloseButtonLocation(String value, int gravity) {
        this.value = value;
        this.gravity = gravity;
    }

    /** The location an MRAID position names, or null for an unknown name. */
    public static CloseButtonLocation fromValue(String value) {
        for (CloseButtonLocation location : values()) {
            // Exact, case-sensitive match; null or an unknown name gives null.
            if (location.value.equals(value)) {
                return location;
            }
        }
        return null;
    }
}
