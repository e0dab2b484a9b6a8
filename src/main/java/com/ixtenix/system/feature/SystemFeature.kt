package com.ixtenix.system.feature

/**
 * A device feature the engine can drive, such as Bluetooth scanning.
 */
interface SystemFeature {
    /**
     * True only when this device has what the feature needs; nothing here caches the answer.
     */
    fun isSupported(): Boolean
}
