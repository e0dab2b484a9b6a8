/*
 * Hands out one Inventory per activity through a cache keyed by lifecycle owner, building it from
 * a component that combines the core component, the activity and its lifecycle.
 */
package com.ixtenix.felis.inventory

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.util.LifecycleOwnerCache
import com.ixtenix.felis.inventory.di.DaggerInventoryComponent

object FelisInventory {
    private val cache = LifecycleOwnerCache<Inventory>()

    @JvmStatic
    fun <T> getInstance(activity: T): Inventory where T : Activity, T : LifecycleOwner {
        return cache.get(activity) {
            val component = DaggerInventoryComponent.factory()
                .create(FelisCoreComponent.instance, activity, activity.lifecycle)
            // Each internal full-screen inventory receives the component before the inventory is
            // returned, so set-up has finished before callers see it.
            component.fullScreenInventoryInternalSet.forEach { it.setUp(component) }
            component.inventory
        }
    }
}
