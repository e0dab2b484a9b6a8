/*
 * Wires the shared infrastructure used by the ad components: the JSON parser, component running
 * and display state controllers, an internal analytics service, and the persistence, network
 * update, realtime events and app services objects. Abstract @Binds methods map interfaces to
 * implementations, while the companion object holds @Provides methods that construct objects by
 * hand. NavidadPersistenceService is a singleton fed into NetworkUpdateService,
 * RealtimeEventsService and AppServices, so all three work over one persistence instance. Those
 * services also take a @DefaultCoroutineScope, which is unscoped and therefore differs per
 * service.
 */
package com.ixtenix.inventory.navidad.di

import android.content.Context
import com.fasterxml.jackson.core.Version
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import com.ixtenix.inventory.api.o7.AdProviderService
import com.ixtenix.inventory.api.o7.AnalyticsService
import com.ixtenix.inventory.api.o7.AppContextService
import com.ixtenix.inventory.api.o7.LegislationService
import com.ixtenix.inventory.api.o7.NetworkingService
import com.ixtenix.inventory.navidad.AppServices
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler
import com.ixtenix.inventory.navidad.core.common.running.AtomicComponentRunningController
import com.ixtenix.inventory.navidad.core.common.running.ComponentRunningController
import com.ixtenix.inventory.navidad.core.common.running.DisplayStateController
import com.ixtenix.inventory.navidad.core.common.running.NonFullscreenContainerDisplayStateController
import com.ixtenix.inventory.navidad.core.common.running.VolatileComponentRunningController
import com.ixtenix.inventory.navidad.core.events.AdEventUtil
import com.ixtenix.inventory.navidad.di.annotation.AtomicComponent
import com.ixtenix.inventory.navidad.di.annotation.DefaultCoroutineScope
import com.ixtenix.inventory.navidad.di.annotation.InternalService
import com.ixtenix.inventory.navidad.di.annotation.VolatileComponent
import com.ixtenix.inventory.navidad.o7.config.JacksonJsonParser
import com.ixtenix.inventory.navidad.o7.config.JsonParser
import com.ixtenix.inventory.navidad.o7.services.InternalAnalyticsService
import com.ixtenix.inventory.navidad.o7.services.NavidadPersistenceService
import com.ixtenix.inventory.navidad.o7.services.NetworkUpdateService
import com.ixtenix.inventory.navidad.o7.services.RealtimeEventsService
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope

@Module
interface CommonComponentsModule {

    @Binds
    @Singleton
    fun bindJsonParser(
        jsonParser: JacksonJsonParser
    ): JsonParser

    @Binds
    @AtomicComponent
    fun bindsAtomicComponentRunningController(
        atomicComponentRunningController: AtomicComponentRunningController
    ): ComponentRunningController

    @Binds
    fun bindNonFullscreenContainerDisplayStateController(
        nonFullscreenContainerDisplayStateController: NonFullscreenContainerDisplayStateController
    ): DisplayStateController

    @Binds
    @Singleton
    @InternalService
    fun bindInternalAnalyticsService(
        analyticsService: InternalAnalyticsService
    ): AnalyticsService

    @Binds
    @VolatileComponent
    fun bindVolatileComponentRunningController(
        volatileComponentRunningController: VolatileComponentRunningController
    ): ComponentRunningController

    @Module
    companion object {
        @Provides
        @Singleton
        @JvmStatic
        fun provideRtbNotificationHandler(): RtbNotificationHandler = RtbNotificationHandler()

        @Provides
        @Singleton
        @JvmStatic
        fun provideAdEventUtil(): AdEventUtil = AdEventUtil.getInstance()

        @Provides
        @Singleton
        @JvmStatic
        fun provideJackson(): ObjectMapper {
            val objectMapper = ObjectMapper()
            // Jackson's Version takes major, minor, patch, snapshot info, group id and artifact
            // id; the three nulls leave the last three unset.
            objectMapper.registerModule(
                SimpleModule(
                    "NavidAdConfigDeserializer",
                    Version(1, 0, 0, null, null, null)
                )
            )
            return objectMapper
        }

        @Provides
        @Singleton
        @JvmStatic
        fun provideNavidadPersistenceService(
            applicationContext: Context,
            jsonParser: JsonParser,
            @DefaultCoroutineScope scope: CoroutineScope
        ): NavidadPersistenceService = NavidadPersistenceService(
            applicationContext,
            jsonParser,
            scope
        )

        @Provides
        @Singleton
        @JvmStatic
        fun provideNetworkUpdateService(
            applicationContext: Context,
            networkingService: NetworkingService,
            persistenceService: NavidadPersistenceService,
            appContextService: AppContextService,
            @DefaultCoroutineScope scope: CoroutineScope
        ): NetworkUpdateService = NetworkUpdateService(
            applicationContext,
            networkingService,
            persistenceService,
            appContextService,
            scope
        )

        @Provides
        @Singleton
        @JvmStatic
        fun provideRealtimeEventService(
            networkingService: NetworkingService,
            persistenceService: NavidadPersistenceService,
            appContextService: AppContextService,
            @DefaultCoroutineScope scope: CoroutineScope
        ): RealtimeEventsService {
            return RealtimeEventsService(
                networkingService,
                persistenceService,
                appContextService,
                scope
            )
        }

        @Provides
        @Singleton
        @JvmStatic
        fun provideAppServices(
            persistenceService: NavidadPersistenceService,
            legislationService: LegislationService,
            @InternalService analyticsService: AnalyticsService,
            appContextService: AppContextService,
            adProviderService: AdProviderService
        ): AppServices {
            return AppServices(
                persistenceService,
                legislationService,
                analyticsService,
                appContextService,
                adProviderService
            )
        }
    }
}
