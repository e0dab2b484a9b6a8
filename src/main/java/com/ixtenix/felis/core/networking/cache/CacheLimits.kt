/*
 * Holds a private cap of 50 entries, readable only inside this object.
 */
package com.ixtenix.felis.core.networking.cache

object CacheLimits {

    private const val maxEntries = 50

}
