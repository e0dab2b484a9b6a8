/*
 * Declares the native ad contract: load, then show with caller views keyed by name, and close.
 * Every show callback receives the provider key.
 */
package com.ixtenix.felis.inventory.nat

import android.view.View

interface NativeInventory {
    fun load(onLoad: () -> Unit = {}, onFail: () -> Unit = {})
    fun close()

    fun show(
        onClose: (adProviderKey: String, canReward: Boolean) -> Unit,
        onFail: (adProviderKey: String) -> Unit,
        onShowIntent: (adProviderKey: String) -> Unit,
        nativeInventoryViews: Map<String, View>
    )
}
