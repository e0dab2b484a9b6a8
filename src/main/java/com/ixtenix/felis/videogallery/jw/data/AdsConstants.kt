package com.ixtenix.felis.videogallery.jw.data

/**
 * Internal constants for Ads
 */
internal object AdsConstants {
    /**
     * Constant to indicate the minimum amount of items that should appear before the ad item.
     */
    const val MIN_ITEMS_FOR_ADS = 4
}
