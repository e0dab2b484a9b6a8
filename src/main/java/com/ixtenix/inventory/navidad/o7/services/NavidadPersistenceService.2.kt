package com.ixtenix.inventory.navidad.o7.services

import com.ixtenix.inventory.navidad.core.common.AdapterFilters
import com.ixtenix.inventory.navidad.o7.config.AdAdapterConfig
import com.ixtenix.inventory.navidad.o7.config.AdSelectorConfig
import com.ixtenix.inventory.navidad.o7.config.AdUnit
import com.ixtenix.inventory.navidad.o7.config.DisplayStrategy
import com.ixtenix.inventory.navidad.o7.config.InventoryConfig
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig
import com.ixtenix.inventory.navidad.o7.config.NavidadInventoryConfig
import com.ixtenix.inventory.navidad.o7.config.StopCondition

/**
 * Converts the stored inventory config into the SDK config. A null sdkFilterMode is treated like
 * false, and only an explicit true adds the test SDK filter.
 */
internal fun InventoryConfig.mapTo(sdkFilterMode: Boolean? = false) = NavidAdConfig.builder().apply {
    navidadConfig.apply {
        configAdUnits.map { adUnit ->
            NavidAdConfig.AdUnitConfig(
                adUnit.displayName,
                adUnit.type.type.id,
                NavidAdConfig.DisplayStrategyConfig.builder().apply {
                    id(adUnit.displayStrategy.id)
                    // Long seconds are narrowed with toInt(), so a value above Int.MAX_VALUE wraps
                    // instead of failing. The reverse mapping widens it back with toLong().
                    adapterShowTimeoutSecs(adUnit.displayStrategy.adapterShowTimeS.toInt())
                    bannerRetryLoadIntervalSecs(adUnit.displayStrategy.retryLoadIntervalS.toInt())
                }.build(),
                adUnit.adSelectorConfigs.map { (tag, adSelectorConfig) ->
                    tag to NavidAdConfig.AdSelectorConfig.builder().apply {
                        id(tag)
                        bannerRefreshIntervalSecs(adSelectorConfig.bannerRefreshIntervalSecs.toInt())
                        bannerReloadIntervalSecs(adSelectorConfig.bannerReloadIntervalSecs.toInt())
                        stopConditions(adSelectorConfig.adStopCondition.map { it.name })
                        // Adapters keep the order of activeAdAdapterConfig, so the order they are
                        // listed in is the order the SDK sees them.
                        adAdapterConfigs(adSelectorConfig.activeAdAdapterConfig.map {

                            // In SDK filter mode every adapter also gets the test SDK filter
                            val filterList = if (sdkFilterMode == true) {
                                // The list is appended to, not replaced. If the filter is already
                                // present, it ends up in the list twice.
                                it.acFilterList + AdapterFilters.TEST_SDK_FILTER.name
                            } else {
                                it.acFilterList
                            }

                            NavidAdConfig.AdAdapterConfig.builder().apply {
                                adProviderId(it.acAdProviderId)
                                // When an adapter has no interval of its own, it inherits the
                                // selector's interval. After a round trip through both mappers,
                                // the inherited value is stored on the adapter explicitly.
                                bannerRefreshIntervalSecs(
                                    it.acBannerRefreshTimeout
                                        ?: adSelectorConfig.bannerRefreshIntervalSecs.toInt()
                                )
                                bannerReloadIntervalSecs(
                                    it.acBannerReloadTimeout
                                        ?: adSelectorConfig.bannerReloadIntervalSecs.toInt()
                                )
                                factoryImplementation(it.acFactoryImplementation)
                                filterList(filterList)
                                iba(it.acIba)
                                creativeContentType(it.creativeContentType)
                                sdkId(it.acSDKId)
                                dataSharingAllowed(it.dataSharingAllowed)
                                priceTarget(it.acPriceTarget)
                                ext(it.ext)
                                placement(it.acPlacements)
                            }.build()
                        })
                    }.build()
                }.toMap().toMutableMap()
            )
        }.also {
            // Ad units are handed to the builder only after every unit has been mapped, and in the
            // same order as configAdUnits.
            adUnits(it)
        }
        eventTrackingEids(eventTrackingEids)
        refreshIntervalSeconds(configRefreshIntervalS)
        retryIntervalSeconds(configRetryIntervalS)
    }

}.build()

/**
 * Converts the SDK config back into the persisted form. Missing tracking ids become an empty list,
 * and missing intervals fall back to 60 s for retry and 3600 s for refresh.
 */
internal fun NavidAdConfig.mapTo() = InventoryConfig(
    NavidadInventoryConfig(
        configAdUnits = adUnits.map {
            // The unit's id is used as its displayName, which mirrors the forward mapping where
            // displayName became the first AdUnitConfig argument.
            AdUnit(
                displayName = it.id,
                displayStrategy = DisplayStrategy(
                    id = it.displayStrategyConfig.id,
                    retryLoadIntervalS = it.displayStrategyConfig.bannerRetryLoadIntervalSecs.toLong(),
                    adapterShowTimeS = it.displayStrategyConfig.adapterShowTimeoutSecs.toLong()
                ),
                adSelectorConfigs = it.adSelectorConfigs.map { (tag, adSelectorConfig) ->
                    tag to AdSelectorConfig(
                        id = tag,
                        adStopCondition = adSelectorConfig.stopConditions.orEmpty()
                            .map { condition -> StopCondition.valueOf(condition) },
                        activeAdAdapterConfig = adSelectorConfig.adAdapterConfigs.map {
                            // Stop conditions are resolved with StopCondition.valueOf, so an
                            // unknown or misspelled name throws IllegalArgumentException and the
                            // whole mapping fails. A null list maps to no conditions.
                            AdAdapterConfig(
                                acAdProviderId = it.adProviderId,
                                acBannerRefreshTimeout = it.bannerRefreshIntervalSecs
                                    ?: adSelectorConfig.bannerRefreshIntervalSecs.toInt(),
                                acBannerReloadTimeout = it.bannerReloadIntervalSecs
                                    ?: adSelectorConfig.bannerReloadIntervalSecs.toInt(),
                                ext = it.ext as? Map<String, Any?>,
                                acFactoryImplementation = it.factoryImplementation,
                                acFilterList = it.filterList,
                                acIba = it.isIba,
                                acPlacements = it.placement,
                                acPriceTarget = it.priceTarget,
                                creativeContentType = it.creativeContentType,
                                acSDKId = it.sdkId,
                                dataSharingAllowed = it.isDataSharingAllowed
                            )
                        },
                        bannerRefreshIntervalSecs = adSelectorConfig.bannerRefreshIntervalSecs.toLong(),
                        bannerReloadIntervalSecs = adSelectorConfig.bannerReloadIntervalSecs.toLong()
                    )
                }.toMap()
            )
        },
        eventTrackingEids = eventTrackingEids ?: emptyList(),
        configRetryIntervalS = retryIntervalSeconds ?: 60L,
        configRefreshIntervalS = refreshIntervalSeconds ?: 60 * 60L
    )
)
