package com.ixtenix.inventory.renderer.plugins.impl.mraid.utils;

public final class MraidDisplayMetricsUtils {
    private MraidDisplayMetricsUtils() {
    }

    /** The value kept within [min, max]. */
    public static int clampInt(int min, int value, int max) {
        // (0, 150, 100) gives 100; if min exceeds max, min is returned.
        return Math.max(min, Math.min(value, max));
    }
}
