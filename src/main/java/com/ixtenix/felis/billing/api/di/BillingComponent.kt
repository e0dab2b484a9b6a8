/*
 * Dagger component that builds billing from the loader and billing modules in one Felis-scoped
 * graph. The caller binds the Android Context when creating it through the factory.
 */
package com.ixtenix.felis.billing.api.di

import android.content.Context
import com.ixtenix.felis.base.loader.di.LoaderModule
import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.felis.billing.api.Billing
import dagger.BindsInstance
import dagger.Component

@FelisScope
@Component(
    modules = [LoaderModule::class, BillingModule::class]
)
interface BillingComponent {
    /**
     * Nullable because the billing module returns whatever the loader yields for Billing, which
     * may be null.
     */
    val billing: Billing?
    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance context: Context
        ): BillingComponent
    }
}
