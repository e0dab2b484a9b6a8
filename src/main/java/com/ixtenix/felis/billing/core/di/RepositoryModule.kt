/*
 * Maps the verification, product and purchase repository interfaces to their implementations, each
 * scoped so that one instance per component is shared by every consumer.
 */
package com.ixtenix.felis.billing.core.di

import com.ixtenix.felis.billing.core.repository.ProductSource
import com.ixtenix.felis.billing.core.repository.ProductSourceImpl
import com.ixtenix.felis.billing.core.repository.PurchaseRepository
import com.ixtenix.felis.billing.core.repository.PurchaseRepositoryImpl
import com.ixtenix.felis.billing.core.repository.VerificationRepository
import com.ixtenix.felis.billing.core.repository.VerificationRepositoryImpl
import com.ixtenix.felis.core.di.annotation.ModuleScope

import dagger.Binds
import dagger.Module

@Module
internal interface RepositoryModule {
    @Binds
    @ModuleScope
    fun bindVerificationRepository(verificationRepository: VerificationRepositoryImpl): VerificationRepository

    @Binds
    @ModuleScope
    fun bindProductRepository(productRepository: ProductSourceImpl): ProductSource

    @Binds
    @ModuleScope
    fun bindPurchaseRepository(purchaseRepository: PurchaseRepositoryImpl): PurchaseRepository
}
