package com.ixtenix.inventory.api.core;

/**
 * NORMAL is the fixed 320x50 dp banner, SMART takes the full width of the screen (width -1).
 */
public enum BannerAdSizes {
    NORMAL(320, 50),
    /**
     * -1 marks full width; it is not a size in dp.
     */
    SMART(-1, 50);

    public final int widthDp;
    public final int heightDp;

    BannerAdSizes(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
