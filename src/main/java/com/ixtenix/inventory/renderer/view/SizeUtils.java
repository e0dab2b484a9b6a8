package com.ixtenix.inventory.renderer.view;

import android.content.Context;

/**
 * Converts between density-independent pixels and pixels of the device's screen.
 */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dip2Px(int dip, Context context) {
        // At density 2.75, 15 dp is 41.25 px, rounded to 41.
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    public static int px2Dip(int px, Context context) {
        // Float division before rounding: 41 px at 2.75 is 14.9, so 15 dp.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
