/*
 * Adds a load step to Banner, and both of its callbacks default to doing nothing.
 */
package com.ixtenix.felis.inventory.banner

interface AdjustableBanner : Banner {
    fun load(
        onLoad: () -> Unit = { },
        onFail: () -> Unit = {}
    )
}
