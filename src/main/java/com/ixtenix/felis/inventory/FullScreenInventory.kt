/*
 * Contract for a full-screen ad unit that is loaded and shown with optional callbacks reporting by
 * placement name.
 */
package com.ixtenix.felis.inventory

import com.ixtenix.felis.base.loader.Loadable

interface FullScreenInventory : Loadable {
    fun load(
        onLoad: () -> Unit = {},
        onFail: () -> Unit = {}
    )
    /**
     * Callbacks default to no-ops, and onClose carries the placement name together with a showNext
     * flag.
     */
    fun show(
        onShow: (placementName: String) -> Unit = {},
        onClose: (placementName: String, showNext: Boolean) -> Unit = { _, _ -> },
        onFail: (placementName: String) -> Unit = {}
    ): Boolean
}
