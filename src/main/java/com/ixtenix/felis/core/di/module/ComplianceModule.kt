/*
 * Adapts core classes to the interfaces the compliance library consumes, then builds the
 * Compliance object from them. AnalyticsCompliance and ComplianceNetworkingService are bound as
 * AnalyticsService and NetworkingService, and ComplianceUpdater is bound as an observer of config
 * events. provideCompliance passes the Context and both services to a
 * ComplianceReflectionProvider, turning a missing implementation into an exception.
 */
package com.ixtenix.felis.core.di.module

import android.content.Context
import androidx.lifecycle.Observer
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.compliance.api.provider.ComplianceProvider
import com.ixtenix.compliance.api.provider.ComplianceReflectionProvider
import com.ixtenix.compliance.api.service.analytics.AnalyticsService
import com.ixtenix.compliance.api.service.networking.NetworkingService
import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.felis.core.compliance.AnalyticsCompliance
import com.ixtenix.felis.core.compliance.ComplianceNetworkingService
import com.ixtenix.felis.core.compliance.ComplianceUpdater
import com.ixtenix.felis.core.config.domain.ConfigEvent
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
abstract class ComplianceModule {

    /**
     * Exposes ComplianceUpdater through the Observer<ConfigEvent> type, so code that emits config
     * events can register it without knowing the concrete class.
     */
    @Binds
    @FelisScope
    internal abstract fun bindComplianceUpdater(complianceUpdater: ComplianceUpdater): Observer<ConfigEvent>

    @Binds
    @FelisScope
    internal abstract fun bindAnalyticsService(analyticsServiceImpl: AnalyticsCompliance): AnalyticsService

    @Binds
    @FelisScope
    internal abstract fun bindNetworkingService(complianceNetworkingService: ComplianceNetworkingService): NetworkingService

    @Module
    companion object {
        @FelisScope
        @JvmStatic
        @Provides
        fun provideCompliance(
            context: Context,
            analyticsService: AnalyticsService,
            networkingService: NetworkingService,
            complianceProvider: ComplianceProvider
        ): Compliance {
            // A null result means no implementation was found; the IllegalStateException then
            // reaches whoever first requests Compliance, such as the component's compliance
            // property.
            return complianceProvider.provideCompliance(context, analyticsService, networkingService)
                ?: throw IllegalStateException("Compliance implementation not found.")
        }

        @JvmStatic
        @Provides
        fun provideComplianceProvider(): ComplianceProvider {
            // Unscoped, so a new provider is created per request; its only consumer here,
            // provideCompliance, is scoped and so asks once per component when it succeeds.
            return ComplianceReflectionProvider()
        }
    }
}
