/*
 * Supplies Billing to the component by asking the injected Loader for an implementation of the
 * Billing interface. The result may be null.
 */
package com.ixtenix.felis.billing.api.di

import com.ixtenix.felis.base.loader.Loader
import com.ixtenix.felis.billing.api.Billing
import dagger.Module
import dagger.Provides

@Module
interface BillingModule {
    @Module
    companion object BillingProvider {
        @Provides
        @JvmStatic
        fun provideBilling(loader: Loader): Billing? {
            return loader.loadImplementation(Billing::class.java)
        }
    }
}
