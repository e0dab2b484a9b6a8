package com.ixtenix.inventory.api.provider

import com.ixtenix.inventory.api.O7Ads

/**
 * Gives the O7Ads implementation of this build, or null when there is none.
 */
interface O7InventoryProvider {

    /**
     * Callers must handle null; a build without an implementation returns it.
     */
    fun provideO7Ads(): O7Ads?
}
