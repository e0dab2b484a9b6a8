package com.ixtenix.inventory.navidad.adapters.rtb.creative;

/**
 * Width and height of a creative, in whatever unit its maker used (dp or px).
 */
public class CreativeSize {
    private final int width;
    private final int height;

    /**
     * No check is made: zero or negative sizes are kept as given.
     */
    public CreativeSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
