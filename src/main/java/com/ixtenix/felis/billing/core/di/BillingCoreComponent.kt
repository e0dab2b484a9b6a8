/*
 * Builds the billing module's Dagger graph on top of the shared core component, combining the
 * preferences, database, repository and network modules under ModuleScope. The companion holds one
 * instance: create() builds it from FelisCoreComponent.getInstance() on its first call and returns
 * that same object on every later call, while getInstance() only reads it, so create() must run
 * before getInstance(). The abstract members expose the graph's bindings to the module's code and
 * let PurchaseConverter receive member injection.
 */
package com.ixtenix.felis.billing.core.di

import com.ixtenix.felis.billing.core.BillingManager
import com.ixtenix.felis.billing.core.BillingServiceConnector
import com.ixtenix.felis.billing.core.BillingPayloadStore
import com.ixtenix.felis.billing.core.LoadProductsTask
import com.ixtenix.felis.billing.core.PaidUserSource
import com.ixtenix.felis.billing.core.PurchaseProcessor
import com.ixtenix.felis.billing.core.database.PurchaseConverter
import com.ixtenix.felis.billing.core.repository.ProductSource
import com.ixtenix.felis.billing.core.repository.PurchaseRepository
import com.ixtenix.felis.billing.core.repository.VerificationRepository
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.applicationstate.ApplicationState
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.felis.core.di.annotation.ModuleScope
import com.ixtenix.felis.core.networking.util.JsonParser

import dagger.Component

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

@Component(
    dependencies = [FelisCoreComponent::class],
    modules = [PreferencesModule::class, DatabaseModule::class, RepositoryModule::class, NetworkModule::class]
)
@ModuleScope
abstract class BillingCoreComponent {
    @Component.Factory
    interface Factory {
        fun create(felisCoreComponent: FelisCoreComponent) : BillingCoreComponent
    }

    internal companion object {
        private lateinit var instance: BillingCoreComponent

        /**
         * Throws UninitializedPropertyAccessException if create() has not yet stored an instance.
         */
        fun getInstance(): BillingCoreComponent = instance

        internal fun create(): BillingCoreComponent {
            // Only the first call builds the graph; later calls skip straight to returning the
            // stored one.
            if (::instance.isInitialized.not()) {
                instance = BillingCoreComponentImpl
                    .builder()
                    .create(FelisCoreComponent.getInstance())
            }
            return instance
        }
    }

    internal abstract val analytics: Analytics
    internal abstract val applicationState: ApplicationState
    internal abstract val preferences: BillingPayloadStore
    internal abstract val purchaseRepository: PurchaseRepository
    internal abstract val purchaseProcessor: PurchaseProcessor
    internal abstract val purchaseNotifier: BillingManager
    internal abstract val productRepository: ProductSource
    /**
     * Public, unlike the other members, so code outside this module can reach it.
     */
    abstract val verificationRepository: VerificationRepository
    internal abstract val jsonParser: JsonParser
    internal abstract val serviceConnection: BillingServiceConnector
    internal abstract val paidUser: PaidUserSource
    /**
     * The qualifier on the getter picks the dispatcher bound under DefaultCoroutineDispatcher, not
     * just any CoroutineDispatcher.
     */
    @get:DefaultCoroutineDispatcher
    internal abstract val defaultDispatcher: CoroutineDispatcher
    @get:MainCoroutineScope
    internal abstract val mainCoroutineScope: CoroutineScope

    /**
     * Provides a LoadProductsTask whose dependencies are supplied by this graph.
     */
    internal abstract fun createLoadProductsTask(): LoadProductsTask

    /**
     * Fills PurchaseConverter's injectable members on an instance that was constructed outside
     * Dagger.
     */
    internal abstract fun inject(instance: PurchaseConverter)
}
