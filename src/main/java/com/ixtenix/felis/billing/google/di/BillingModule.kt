/*
 * Supplies one BillingClient per component scope, built from the context with
 * PurchaseUpdateHandler as its purchase-update listener.
 */
package com.ixtenix.felis.billing.google.di

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.ixtenix.felis.billing.google.PurchaseUpdateHandler
import com.ixtenix.felis.core.di.annotation.ModuleScope
import dagger.Module
import dagger.Provides

@Module
interface BillingModule {

    @Module
    companion object BillingClientProvider {

        /**
         * With ModuleScope, every injection in one BillingComponent shares this client, so all
         * purchase updates reach the same handler.
         */
        @Provides
        @ModuleScope
        fun provideBillingClient(
            context: Context,
            purchaseUpdateHandler: PurchaseUpdateHandler
        ): BillingClient = BillingClient.newBuilder(context)
            .setListener(purchaseUpdateHandler)
            .enablePendingPurchases()
            .build()
    }
}
