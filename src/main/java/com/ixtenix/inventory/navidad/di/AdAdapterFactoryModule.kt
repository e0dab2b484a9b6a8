/*
 * Wires ad adapter factories for dependency injection. The external and RTB factories are bound
 * under qualifiers, and the offline factory joins an unqualified multibound set of
 * AdAdapterFactory. The companion adds more factories to that same set by loading each listed
 * class by name through reflection. A class that is missing or fails to construct is left out of
 * the set, and most such failures are also reported through AdFactoryLoadFailed.
 */
package com.ixtenix.inventory.navidad.di

import com.ixtenix.inventory.navidad.AppServices
import com.ixtenix.inventory.navidad.adapters.external.ExternalAdAdapterFactory
import com.ixtenix.inventory.navidad.adapters.offline.OfflineAdAdapterFactory
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapterFactory
import com.ixtenix.inventory.navidad.core.events.types.AdFactoryLoadFailed
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFactory
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFilterFactory
import com.ixtenix.inventory.navidad.di.annotation.AdapterFactory

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet
import dagger.multibindings.IntoSet

import java.lang.reflect.InvocationTargetException

import javax.inject.Singleton

import kotlin.jvm.JvmStatic

import org.slf4j.Logger
import org.slf4j.LoggerFactory

@Module
interface AdAdapterFactoryModule {

    /**
     * Because this binding is qualified, it stays outside the set; consumers must ask for it with
     * the External qualifier, and the same applies to the Rtb binding below.
     */
    @AdapterFactory.External
    @Binds
    @Singleton
    fun bindExternalAdapterFactory(externalAdAdapterFactory: ExternalAdAdapterFactory): AdAdapterFactory

    /**
     * This is unqualified IntoSet, so the offline factory lands in the same set that
     * provideModuleAdAdapterFactories fills.
     */
    @Binds
    @IntoSet
    @Singleton
    fun bindOfflineAdapterFactory(offlineAdAdapterFactory: OfflineAdAdapterFactory): AdAdapterFactory

    @AdapterFactory.Rtb
    @Binds
    @Singleton
    fun bindRtbAdapterFactory(rtbAdAdapterFactory: RtbAdAdapterFactory): AdAdapterFactory

    /**
     * This module is used to build all internal (module) adapter factories.
     */
    @Module
    companion object {

        private val logger: Logger = LoggerFactory.getLogger("navidad")

        /**
         * Each named class must have a public constructor taking exactly (AppServices,
         * AdAdapterFilterFactory), because getConstructor looks up that signature. A name whose
         * class isn't on the classpath is skipped.
         */
        private val implementationClassSet: Set<String> = setOf(
            "com.ixtenix.inventory.navidad.adapters.adx.AdxAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.applifier.ApplifierAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.applovin.ApplovinAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.facebook.FacebookAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.fyber.FyberAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.inmobi.InmobiAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.mobvista.MobvistaAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.mytarget.MytargetAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.smaato.SmaatoAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.supersonic.SupersonicAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.amazon.AmazonAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.ironsource.IronSourceMediationAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.kidoz.KidozAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.ghuawei.HuaweiAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.bidmachine.BidmachineAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.vungle.VungleHBAdAdapterFactory"
        )

        /**
         * ElementsIntoSet merges the returned set into the multibound set; if no class loads, this
         * adds an empty set and doesn't fail the graph.
         */
        @JvmStatic
        @Provides
        @ElementsIntoSet
        fun provideModuleAdAdapterFactories(
            appServices: AppServices,
            filterFactory: AdAdapterFilterFactory
        ): Set<@JvmSuppressWildcards AdAdapterFactory> {
            // mapNotNull drops every name that failed to load, so only constructed factories reach
            // the set.
            return implementationClassSet.mapNotNull { className ->
                getFactoryWithReflection(appServices, filterFactory, className)
            }.toSet()
        }

        private fun getFactoryWithReflection(
            appServices: AppServices,
            filterFactory: AdAdapterFilterFactory,
            className: String
        ): AdAdapterFactory? {

            // runCatching captures any Throwable from class loading, constructor lookup or
            // construction, so a single broken adapter doesn't stop the graph from being built.
            val adFactoryResult = kotlin.runCatching {
                val adapterFactoryClass = Class.forName(className) as Class<AdAdapterFactory>
                val constructor = adapterFactoryClass.getConstructor(
                    AppServices::class.java,
                    AdAdapterFilterFactory::class.java
                )
                // The cast to AdAdapterFactory is the first real type check, because the Class
                // cast above is unchecked; a ClassCastException here is caught but matches no
                // branch below.
                constructor.newInstance(appServices, filterFactory) as AdAdapterFactory
            }

            // Only the five listed reflection exceptions send an AdFactoryLoadFailed event and a
            // debug log. Any other failure, such as a ClassCastException or an error raised while
            // initializing the class, is dropped without either, but the method still returns
            // null.
            adFactoryResult.exceptionOrNull()?.let { throwable ->
                when (throwable) {
                    is ClassNotFoundException -> {
                        AdFactoryLoadFailed.sendErrorEvent(
                            appServices,
                            throwable,
                            className
                        )
                        logger.debug("Factory {} not found", className)
                    }
                    is NoSuchMethodException -> {
                        AdFactoryLoadFailed.sendErrorEvent(
                            appServices,
                            throwable,
                            className
                        )
                        logger.debug("No constructor found for {}", className)
                    }
                    is IllegalAccessException -> {
                        AdFactoryLoadFailed.sendErrorEvent(
                            appServices,
                            throwable,
                            className
                        )
                        logger.debug("Wrong parameter input for {}", className)
                    }
                    is InvocationTargetException -> {
                        AdFactoryLoadFailed.sendErrorEvent(
                            appServices,
                            throwable,
                            className
                        )
                        logger.debug("Wrong class invoked {}", className)
                    }
                    is InstantiationException -> {
                        AdFactoryLoadFailed.sendErrorEvent(
                            appServices,
                            throwable,
                            className
                        )
                        logger.debug("Exception during instantiation of the class {}", className)
                    }
                }
            }

            // Returns null after any failure, and the constructed factory otherwise.
            return adFactoryResult.getOrNull()
        }
    }
}
