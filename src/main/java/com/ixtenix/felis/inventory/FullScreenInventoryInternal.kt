package com.ixtenix.felis.inventory

import com.ixtenix.felis.inventory.di.InventoryComponent

internal interface FullScreenInventoryInternal : FullScreenInventory {
    /**
     * Called by FelisInventory with the owning component before the inventory is returned.
     */
    fun setUp(component: InventoryComponent)
}
