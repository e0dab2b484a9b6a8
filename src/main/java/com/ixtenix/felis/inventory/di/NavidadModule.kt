/*
 * Assembles the ad inventory SDK that Loader finds at runtime and hands it the host app's
 * services. Loader supplies the AdProviderProxyFactoryLoadable list, which fills an
 * AdProviderService registry keyed by ad type and by an (sdkId, implementationId) pair. That
 * registry, plus the legislation, analytics, app context and networking services, goes to
 * NavidAdWrapper.initialize to produce the O7Ads instance. Several AppContextService getters block
 * the calling thread for up to CANCELLATION_TIMEOUT_MILLIS while they await suspending config
 * lookups.
 */
package com.ixtenix.felis.inventory.di

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.compliance.api.data.SubjectData
import com.ixtenix.felis.base.loader.Loader
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.FelisBilling
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.di.annotation.ModuleScope
import com.ixtenix.felis.core.info.EnvironmentInfo
import com.ixtenix.felis.core.info.InstalledAppsProvider
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.inventory.IbaRejectionReasonMapper
import com.ixtenix.felis.inventory.R
import com.ixtenix.felis.inventory.navidad.AdProviderProxyFactoryLoadable
import com.ixtenix.felis.inventory.navidad.InventoryNetworkingService
import com.ixtenix.felis.inventory.navidad.NavidAdWrapper
import com.ixtenix.inventory.api.O7Ads
import com.ixtenix.inventory.api.adapter.AdProviderProxyFactory
import com.ixtenix.inventory.api.core.AdTypes
import com.ixtenix.inventory.api.o7.AdProviderService
import com.ixtenix.inventory.api.o7.AnalyticsService
import com.ixtenix.inventory.api.o7.AppContextService
import com.ixtenix.inventory.api.o7.LegislationService
import com.ixtenix.inventory.api.o7.NetworkingService
import com.ixtenix.inventory.api.o7.legislation.AgeGateState
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones
import com.ixtenix.inventory.api.o7.legislation.LegislationUserData
import com.ixtenix.inventory.api.o7.legislation.VendorInfo
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

@Module
interface NavidadModule {

    /**
     * Lets Dagger supply InventoryNetworkingService wherever a NetworkingService is injected,
     * shared within ModuleScope.
     */
    @Binds
    @ModuleScope
    fun bindNetworkingService(networkingService: InventoryNetworkingService): NetworkingService

    companion object {

        @Provides
        @ModuleScope
        @JvmStatic
        fun provideNavidAd(
            context: Context,
            networkingService: NetworkingService,
            legislationService: LegislationService,
            analyticsService: AnalyticsService,
            appContextService: AppContextService,
            adProviderService: AdProviderService,
            loader: Loader
        ): O7Ads? {
            // When Loader finds no NavidAdWrapper implementation, the safe call skips initialize
            // and the provider yields null, so everything that injects O7Ads must handle its
            // absence.
            return loader.loadImplementation(NavidAdWrapper::class.java)
                ?.initialize(
                    context,
                    networkingService,
                    legislationService,
                    analyticsService,
                    appContextService,
                    adProviderService
                )
        }

        @Provides
        @ModuleScope
        @JvmStatic
        fun provideAdProviderService(externalSdkFactoryList: List<AdProviderProxyFactoryLoadable>): AdProviderService {

            // Keeps one map per ad type, so the same sdkId and implementationId pair can hold a
            // different factory for each ad type.
            return object : AdProviderService {

                /**
                 * Keys are (sdkId, implementationId) pairs, so a later factory with the same pair
                 * for the same ad type replaces the earlier one instead of being added beside it.
                 */
                private val bannerProxyProviders = hashMapOf<Pair<String, String>, AdProviderProxyFactory>()
                private val interstitialProxyProviders = hashMapOf<Pair<String, String>, AdProviderProxyFactory>()
                private val rewardedProxyProviders = hashMapOf<Pair<String, String>, AdProviderProxyFactory>()
                private val nativeProxyProviders = hashMapOf<Pair<String, String>, AdProviderProxyFactory>()
                private val splashProxyProviders = hashMapOf<Pair<String, String>, AdProviderProxyFactory>()
                private val mrecProxyProviders = hashMapOf<Pair<String, String>, AdProviderProxyFactory>()

                /**
                 * Throws UnsupportedOperationException for any ad type other than the six mapped
                 * below, so a factory is either stored or rejected outright.
                 */
                override fun addExternalSdkFactory(adapterProxyProvider: AdProviderProxyFactory) {
                    val sdkKey = Pair(adapterProxyProvider.sdkId, adapterProxyProvider.implementationId)
                    val adMap = when (adapterProxyProvider.adType) {
                        AdTypes.BANNER -> bannerProxyProviders
                        AdTypes.INTERSTITIAL -> interstitialProxyProviders
                        AdTypes.REWARDED -> rewardedProxyProviders
                        AdTypes.NATIVE -> nativeProxyProviders
                        AdTypes.SPLASH -> splashProxyProviders
                        AdTypes.MREC -> mrecProxyProviders
                        else -> throw UnsupportedOperationException("Unrecognized ad type ${adapterProxyProvider.adType.name}")
                    }
                    adMap[sdkKey] = adapterProxyProvider
                }

                override fun retrieveExternalSdkFactories(adTypes: AdTypes): List<AdProviderProxyFactory>? {
                    val adMap = when (adTypes) {
                        AdTypes.BANNER -> bannerProxyProviders
                        AdTypes.INTERSTITIAL -> interstitialProxyProviders
                        AdTypes.REWARDED -> rewardedProxyProviders
                        AdTypes.NATIVE -> nativeProxyProviders
                        AdTypes.SPLASH -> splashProxyProviders
                        AdTypes.MREC -> mrecProxyProviders
                        else -> throw UnsupportedOperationException("Unrecognized ad type ${adTypes.name}")
                    }
                    // Returns a new ArrayList of the stored factories, so callers can change the
                    // list without touching the registry. The order follows HashMap iteration, not
                    // registration order, and an empty map gives an empty list rather than null.
                    return ArrayList(adMap.values)
                }

                /**
                 * Looks up one factory by exact sdkKey and implementation for the given ad type,
                 * and returns null when no factory was registered under that pair.
                 */
                override fun retrieveExternalSdkFactories(sdkKey: String, adTypes: AdTypes, implementation: String): AdProviderProxyFactory? {
                    val key = Pair(sdkKey, implementation)
                    val adMap = when (adTypes) {
                        AdTypes.BANNER -> bannerProxyProviders
                        AdTypes.INTERSTITIAL -> interstitialProxyProviders
                        AdTypes.REWARDED -> rewardedProxyProviders
                        AdTypes.NATIVE -> nativeProxyProviders
                        AdTypes.SPLASH -> splashProxyProviders
                        AdTypes.MREC -> mrecProxyProviders
                        else -> throw UnsupportedOperationException("Unrecognized ad type ${adTypes.name}")
                    }
                    return adMap[key]
                }
            }.apply {
                // Every loaded factory is registered when the service is built, so a factory with
                // an unmapped ad type makes this provider throw during injection.
                externalSdkFactoryList.forEach { adProviderProxyFactoryLoadable ->
                    addExternalSdkFactory(adProviderProxyFactoryLoadable)
                }
            }
        }

        @Provides
        @ModuleScope
        @JvmStatic
        fun provideAnalyticsService(analytics: Analytics): AnalyticsService = AnalyticsService { adEvent ->
            val isOnDemand = !adEvent.isOnDemand
            // Events that are not on-demand are always logged and flagged alwaysEnabled. On-demand
            // events are logged only when analytics reports their group active, and the comparison
            // with true treats a null answer as inactive.
            if (isOnDemand || analytics.isGroupActive(adEvent.adEventGroupId) == true) {
                analytics.logEvent(
                    AnalyticsEvent(
                        groupId = adEvent.adEventGroupId,
                        eventId = adEvent.adEventId,
                        timeStamp = System.currentTimeMillis(),
                        elapsedTime = adEvent.elapsedTime,
                        alwaysEnabled = isOnDemand,
                        data = adEvent.jsonData,
                        param1 = adEvent.p1,
                        param2 = adEvent.p2,
                        param3 = adEvent.p3,
                        param4 = adEvent.p4,
                        param5 = adEvent.p5
                    )
                )
            }
        }

        @Provides
        @ModuleScope
        @JvmStatic
        fun provideLegislationService(compliance: Compliance, ibaMapper: IbaRejectionReasonMapper): LegislationService = object : LegislationService {
            override fun getLegislationUserData(adNetwork: String): LegislationUserData {
                // Consent data is asked for per ad network through the ADVERTISING requester, so
                // each network can get different answers.
                val subjectData = compliance.preferences.getSubjectData(SubjectData.Requester.ADVERTISING(adNetwork))
                subjectData?.let {
                    // A missing birth year is sent as -1. The gender value is reduced to its first
                    // element and then turned into a string.
                    return LegislationUserData(
                        it.birthYear ?: -1,
                        subjectData.gender?.first()
                            .toString()
                    )
                }
                // Reached only when subjectData is null, so the birth year is always -1 here and
                // the gender comes from calling toString on null.
                return LegislationUserData(
                    -1,
                    subjectData?.gender?.first()
                        .toString()
                )
            }

            // Counts as verified whenever the age-limit answer is known, whether it passed or
            // failed; only a null answer gives false.
            override fun isUserDataVerified(adNetwork: String): Boolean = compliance.preferences.isCurrentAppAgeLimitPassed() != null

            override fun getAgeGateState(): AgeGateState {
                // The nullable Boolean maps true to PASSED, false to FAILED, and null to UNKNOWN.
                return when (compliance.preferences.isCurrentAppAgeLimitPassed()) {
                    true -> AgeGateState.PASSED
                    false -> AgeGateState.FAILED
                    else -> AgeGateState.UNKNOWN
                }
            }

            override fun getJurisdiction(): JurisdictionZones {
                return try {
                    // The regulation string must match a JurisdictionZones constant name exactly.
                    // Any throwable from the lookup or from valueOf falls back to NONE.
                    JurisdictionZones.valueOf(compliance.preferences.getCurrentRegulation())
                } catch (t: Throwable) {
                    JurisdictionZones.NONE
                }
            }

            override fun getVendorInfo(adNetwork: String): VendorInfo {
                // The fail reason is mapped together with the current jurisdiction from
                // getJurisdiction, so the same rejection can map differently per zone.
                val vendorStatus = compliance.checker.isInterestBasedAdvertisingAllowed(adNetwork)

                return VendorInfo(
                    isCollectionAllowed = vendorStatus.value,
                    failReason = ibaMapper.getMappedReason(vendorStatus.failReason, getJurisdiction()),
                    ibaParameters = compliance.checker.getVendorInfo(adNetwork).infoMap
                )
            }
        }

        @Provides
        @ModuleScope
        @JvmStatic
        fun provideExternalSdkFactoryList(loader: Loader): List<AdProviderProxyFactoryLoadable> {
            // Supplies every loaded factory implementation, and provideAdProviderService consumes
            // this list.
            return loader.loadImplementationMultiple(AdProviderProxyFactoryLoadable::class.java)
        }

        @Provides
        @ModuleScope
        @JvmStatic
        fun provideAppContextService(
            connectivityObserver: ConnectivityObserver,
            environmentInfo: EnvironmentInfo,
            compliance: Compliance,
            installedAppsProvider: InstalledAppsProvider,
            context: Context,
            config: Config,
            billing: Billing
        ): AppContextService = object : AppContextService {

            // Resolved once, when the service object is created, and reused for every offline
            // banner request.
            private val resList: List<Int> = getBannerResourceArray(context)
            // A round-robin cursor into resList that advances on every bitmap request.
            private var resIdx: Int = 0

            override fun getApp(): String = environmentInfo.appId

            override fun getUID(): String? = environmentInfo.uid

            override fun getAppVersion(): String = environmentInfo.appVersionName

            override fun getPlatform(): String = environmentInfo.platform

            override fun getUserAgent(): String = environmentInfo.userAgentName

            // Uses the country code from config when it arrives within the timeout. A missing
            // config, a missing field or a timeout all fall back to environmentInfo.countryCode.
            override fun getUserCountry(): String? = runBlockingWithTimeout {
                config.getGeneral()?.clientCountryCode
            } ?: environmentInfo.countryCode

            override fun getAdvertisingId(): String? = compliance.preferences.advertisingIdInfo?.id

            // Returns null when the config, the analytics section or the reportingId is missing,
            // or when the lookup times out.
            override fun getReportingId(): String? = runBlockingWithTimeout {
                config.getAnalytics()?.reportingId
            }

            override fun isSmartBannerEnabled(): Boolean {
                return context.resources.getBoolean(R.bool.felis_inventory_smart_banner_enabled)
            }

            override fun getServiceDiscoveryPriorityList(baseUrl: String): List<String> {
                // Only the one literal key is supported. Any other baseUrl throws
                // IllegalStateException through error, while a missing list or a timeout gives an
                // empty list.
                return when (baseUrl) {
                    "aTUs" -> runBlockingWithTimeout {
                        config.getServiceUrls()?.navidadAnalyticsUrlProviderList
                    }.orEmpty()

                    else -> error("baseUrl '$baseUrl' it is not supported")
                }
            }

            override fun getOfflineBannerBitmapImage(): Bitmap? {
                return runCatching {
                    if (resList.isEmpty()) {
                        return@runCatching null
                    } else {
                        // The index advances before decoding, so banners rotate even when one
                        // fails. With three resources, successive calls use indices 0, 1, 2, 0.
                        // Decode exceptions are swallowed by runCatching and give null.
                        BitmapFactory.decodeResource(context.resources, resList[(resIdx++) % resList.size])
                    }
                }.getOrNull()
            }

            override fun hasWifiConnectivity(): Boolean = connectivityObserver.getNetworkType() == ConnectivityObserver.NetworkType.Wifi

            override fun isPaidUser(): Boolean = billing.isPaidUser

            override fun getInstalledApps(): List<String> = runBlockingWithTimeout {
                // Reduced to package names; a timeout yields an empty list instead of null.
                installedAppsProvider.getInstalledApps().map { it.packageName }
            }.orEmpty()

            override fun hasConnectivity(): Boolean = connectivityObserver.isNetworkAvailable()

            // Each name in the string array is looked up as a drawable in the app's own package.
            // Names with no match make getIdentifier return 0 and are skipped, so the list holds
            // only valid ids, in array order.
            private fun getBannerResourceArray(context: Context): List<Int> {
                val bannerImages = mutableListOf<Int>()

                val resources = context.resources
                val bitmapArray = resources.getStringArray(R.array.felis_inventory_offline_banners)

                bitmapArray.forEach { name ->
                    val idRsc = resources.getIdentifier(name, "drawable", context.packageName)
                    if (idRsc > 0) {
                        bannerImages.add(idRsc)
                    }
                }

                return bannerImages
            }

            // Blocks the calling thread on runBlocking until call finishes or
            // CANCELLATION_TIMEOUT_MILLIS passes. A timeout returns null, which callers cannot
            // tell apart from call itself returning null.
            private fun <T> runBlockingWithTimeout(call: suspend CoroutineScope.() -> T): T? {
                return runBlocking {
                    withTimeoutOrNull(CANCELLATION_TIMEOUT_MILLIS) {
                        call()
                    }
                }
            }
        }

        /**
         * Has no ModuleScope, but it returns the FelisBilling object itself, so every injection
         * gets that same object.
         */
        @Provides
        fun provideBilling(): Billing {
            return FelisBilling
        }

        /**
         * Two seconds is the most any blocking AppContextService getter waits for its suspending
         * lookup.
         */
        private const val CANCELLATION_TIMEOUT_MILLIS = 2000L
    }
}
