/*
 * Full-screen inventory that must receive the inventory component through setUp, as FelisInventory
 * does, before it is used.
 */
package com.ixtenix.felis.inventory

import com.ixtenix.felis.inventory.di.InventoryComponent

interface FullScreenInventoryInternal : FullScreenInventory {
    fun setUp(component: InventoryComponent)
}
