/*
 * Bundles adapter configs with a selector's timing and iteration limits; every field has a
 * default, and the class is Serializable.
 */
package com.ixtenix.inventory.navidad.o7.config

import java.io.Serializable

data class AdSelectorConfig(
    var adAdapterConfig: List<AdAdapterConfig> = listOf(),
    val displayName: String = "",
    var adStopCondition: List<StopCondition> = listOf(),
    val selectorTimeoutSecs: Long = 300L,
    val adapterLoadTimeoutSecs: Long = 10L,
    val bannerReloadIntervalSecs: Long = 15L,
    val bannerRefreshIntervalSecs: Long = 20L,
    val maxIteration: Long = 1L,
    val maxStorageSize: Long = 1L,
    val waterfallPauseSecs: Long = 0L,
    val adapterExtendedLoadTimeoutSecs: Long = 0L
) : Serializable {

    /**
     * Builds a new filtered list keeping only adapters whose active flag is true; the result is
     * empty if none are.
     */
    fun getActiveAdAdapterConfig(): List<AdAdapterConfig> {
        return adAdapterConfig.filter { it.active }
    }

    fun getAllAdAdapterConfig(): List<AdAdapterConfig> {
        return adAdapterConfig
    }

    /**
     * Swaps the list reference, so both getters then read the new list.
     */
    fun updateAdAdapterConfig(list: List<AdAdapterConfig>) {
        this.adAdapterConfig = list
    }
}
