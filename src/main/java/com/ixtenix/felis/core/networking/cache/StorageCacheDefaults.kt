/*
 * Holds private storage defaults, a byte size cap and a marker string, readable only inside this
 * object.
 */
package com.ixtenix.felis.core.networking.cache

object StorageCacheDefaults {

    private const val maxSizeBytes = 20 * 1024 * 1024L // 20 MB.
    private const val keepMarker = "keep"

}
