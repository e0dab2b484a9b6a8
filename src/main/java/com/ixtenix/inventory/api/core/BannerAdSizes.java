package com.ixtenix.inventory.api.core;

/**
 * NORMAL is the fixed 320x50 dp banner, SMART takes the full width of the screen.
 */
public enum BannerAdSizes {
    NORMAL,
    SMART
}
