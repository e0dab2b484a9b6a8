package com.ixtenix.felis.videogallery.core.util

/**
 * Listener notified when the availability changes
 */
interface OnAvailabilityChangeListener {
    /**
     * Receives the new availability state.
     */
    fun onAvailabilityChange(available: Boolean)
}
