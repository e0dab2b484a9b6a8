/*
 * Binds the Google repository interfaces to their implementations and takes VerificationRepository
 * from the BillingCoreComponent singleton, so consumers depend only on interfaces.
 */
package com.ixtenix.felis.billing.google.di

import com.ixtenix.felis.billing.core.di.BillingCoreComponent
import com.ixtenix.felis.billing.core.repository.VerificationRepository
import com.ixtenix.felis.billing.google.repository.GooglePurchaseRepository
import com.ixtenix.felis.billing.google.repository.PurchaseRepository
import com.ixtenix.felis.billing.google.repository.SkuDetailsRepository
import com.ixtenix.felis.billing.google.repository.SkuDetailsRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
interface RepositoryModule {

    /**
     * Neither binding is scoped, and SkuDetailsRepositoryImpl has no scope annotation, so each
     * injection gets a new instance with its own empty cache.
     */
    @Binds
    fun bindSkuDetailsRepository(
        productRepository: SkuDetailsRepositoryImpl
    ): SkuDetailsRepository

    @Binds
    fun bindPurchaseRepository(
        purchaseRepository: GooglePurchaseRepository
    ): PurchaseRepository

    @Module
    companion object VerificationRepositoryProvider {

        /**
         * Also unscoped, so each request reads the repository again through
         * BillingCoreComponent.getInstance().
         */
        @Provides
        fun provideVerificationRepository(): VerificationRepository =
            BillingCoreComponent.getInstance().verificationRepository
    }
}
