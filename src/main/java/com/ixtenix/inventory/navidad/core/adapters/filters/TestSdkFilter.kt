/*
 * Filters adapters using debug flags in private shared preferences, keyed by ad unit and provider
 * network. isFiltered builds the key, reads the flag, logs it and returns it.
 */
package com.ixtenix.inventory.navidad.core.adapters.filters

import android.content.Context
import android.content.SharedPreferences
import com.ixtenix.inventory.navidad.core.adapters.filters.context.AdapterFilterContext
import com.ixtenix.inventory.navidad.core.common.AdapterFilters
import com.ixtenix.inventory.navidad.di.NavidadComponent
import java.util.Locale
import org.slf4j.LoggerFactory

open class TestSdkFilter : AdapterFilter {

    private val logger = LoggerFactory.getLogger("navidad")

    /**
     * Initialized at construction, so NavidadComponent.instance must already be available then.
     */
    private val preferences: SharedPreferences =
        NavidadComponent.instance.applicationContext.getSharedPreferences("navidad_debug", Context.MODE_PRIVATE)

    override fun isFiltered(adapterFilterContext: AdapterFilterContext?): Boolean {
        fun getPref(): Pair<String, Boolean> {
            val adUnit = adapterFilterContext?.adUnit?.lowercase(Locale.ROOT) ?: ""
            val providerNetwork = adapterFilterContext?.providerNetwork?.lowercase(Locale.ROOT) ?: ""
            // Unit "Default_Banner" with network "Vungle" gives
            // "o7debug_sdk_filter_mode_default_banner_vungle"; a null context leaves both parts
            // empty.
            return "o7debug_sdk_filter_mode_${adUnit}_${providerNetwork}" to false
        }

        val pair = getPref()
        // A missing key reads as false, so adapters pass unless the flag was stored as true.
        val value = preferences.getBoolean(pair.first, pair.second)
        logger.debug("AdNetwork ${adapterFilterContext?.providerNetwork?.lowercase(Locale.ROOT) ?: ""} with " +
            "adUnit ${adapterFilterContext?.adUnit?.lowercase(Locale.ROOT) ?: ""} is filtered in filter mode: $value")
        return value
    }

    override fun getAdapterFilterType(): AdapterFilters = AdapterFilters.TEST_SDK_FILTER

    override fun getFilterReason(): String {
        return "test-sdk-verified"
    }
}
