/*
 * Dagger graph for inventory, built from FelisCoreComponent's bindings plus InventoryModule and
 * NavidadModule. It exposes the inventory facade, an optional O7Ads and the full-screen set, and
 * injects members into a FullScreenInventoryBase.
 */
package com.ixtenix.felis.inventory.di

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.di.annotation.ModuleScope
import com.ixtenix.felis.inventory.FullScreenInventoryBase
import com.ixtenix.felis.inventory.FullScreenInventoryInternal
import com.ixtenix.felis.inventory.Inventory
import com.ixtenix.inventory.api.O7Ads
import dagger.BindsInstance
import dagger.Component

@ModuleScope
@Component(
    dependencies = [FelisCoreComponent::class],
    modules = [
        InventoryModule::class,
        NavidadModule::class
    ]
)
abstract class InventoryComponent {

    abstract val inventory: Inventory
    /**
     * May be null, in which case InventoryModule yields an empty full-screen set.
     */
    abstract val navidad: O7Ads?

    internal abstract val fullScreenInventoryInternalSet: Set<@JvmSuppressWildcards FullScreenInventoryInternal>

    @Component.Factory
    interface Factory {

        // Activity and lifecycle become injectable instances, and each call builds a separate
        // graph with its own ModuleScope objects.
        fun create(
            felisCoreComponent: FelisCoreComponent,
            @BindsInstance activity: Activity,
            @BindsInstance lifecycle: Lifecycle
        ): InventoryComponent
    }

    abstract fun inject(fullScreenInventoryBase: FullScreenInventoryBase)
}
