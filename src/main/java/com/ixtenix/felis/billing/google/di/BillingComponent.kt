/*
 * Dagger component that joins FelisCoreComponent's bindings with BillingModule and
 * RepositoryModule under ModuleScope, and injects fields into GoogleBillingCore.
 */
package com.ixtenix.felis.billing.google.di

import com.ixtenix.felis.billing.google.GoogleBillingCore
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.di.annotation.ModuleScope
import dagger.Component

@Component(
    dependencies = [FelisCoreComponent::class],
    modules = [
        BillingModule::class,
        RepositoryModule::class
    ]
)
@ModuleScope
internal interface BillingComponent {

    fun inject(billing: GoogleBillingCore)

    @Component.Factory
    interface Factory {
        // The core component is the only input, and ModuleScope bindings live as long as the
        // returned component.
        fun create(
            felisCoreComponent: FelisCoreComponent
        ): BillingComponent
    }
}
