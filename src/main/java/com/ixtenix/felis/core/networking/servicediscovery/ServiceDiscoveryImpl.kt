/*
 * Resolves the app and analytics base URLs and builds the ordered host lists that failover walks
 * through, with any URL from urlOverrideDelegate taking precedence over everything else. The lists
 * put backend provider URLs first, then the locale defaults, with duplicates removed. When
 * HostNameFailover succeeds, it writes the winning app host to shared preferences, getAppBaseUrl
 * reads it back, and clear removes it.
 */
package com.ixtenix.felis.core.networking.servicediscovery

import android.content.SharedPreferences
import com.ixtenix.felis.core.config.domain.ServiceUrls
import com.ixtenix.felis.core.di.annotation.FelisPreferences
import com.ixtenix.felis.core.networking.servicediscovery.ServiceUrlDefaults.appBaseUrlKey
import com.ixtenix.felis.core.networking.servicediscovery.ServiceUrlDefaults.eventsPath
import dagger.Lazy
import java.util.Locale
import javax.inject.Inject

class ServiceDiscoveryImpl @Inject constructor(
    @FelisPreferences private val prefs: Lazy<SharedPreferences>,
) : ServiceDiscoveryInternal {

    /**
     * Provider entries keep priority and distinct keeps the first occurrence, so provider [B, A]
     * with defaults [A, C] gives [B, A, C]; a null provider list yields just the defaults.
     */
    private fun mergeUrls(providerList: List<String>?, defaultList: List<String>): List<String> =
        ((providerList ?: emptyList()) + defaultList).distinct()

    override var urlOverrideDelegate: ServiceDiscoveryInternal.UrlOverrideDelegate? = null

    /**
     * Read on every access, so a change of default locale switches lists on the next call.
     */
    private val isChineseLocale: Boolean
        get() = Locale.getDefault().language.startsWith("zh")

    /**
     * Runs as the onSuccess callback after a request succeeds, storing the host that served it;
     * apply writes asynchronously.
     */
    private fun onAppBaseUrlSelected(url: String) {
        prefs.get().edit().apply {
            putString(appBaseUrlKey, url)
            apply()
        }
    }

    override fun clear() {
        prefs.get().edit().apply {
            remove(appBaseUrlKey)
            apply()
        }
    }

    /**
     * The override is a bare base URL, so eventsPath is appended here, while the default lists
     * already end with it.
     */
    override val analyticsBaseUrl: String
        get() {
            urlOverrideDelegate?.url?.let {
                return it + eventsPath
            }

            return if (isChineseLocale) ServiceUrlDefaults.analyticsUrlsChina[0] else ServiceUrlDefaults.analyticsUrls[0]
        }

    override fun getAnalyticsUrlPriorityList(serviceUrls: ServiceUrls?): List<String> {
        // With an override, the result is a single entry and the backend provider list is ignored.
        urlOverrideDelegate?.url?.let {
            return listOf(it + eventsPath)
        }

        val defaultList =
            if (isChineseLocale) ServiceUrlDefaults.analyticsUrlsChina else ServiceUrlDefaults.analyticsUrls
        return mergeUrls(serviceUrls?.analyticsUrlProviderList, defaultList)
    }

    override fun getAnalyticsUrlPriorityListExecutor(serviceUrls: ServiceUrls?): HostPriorityExecutor =
        HostPriorityExecutor(hostNames = getAnalyticsUrlPriorityList(serviceUrls))

    /**
     * The stored value exists only after a successful failover run and is removed by clear.
     */
    override fun getAppBaseUrl(): String {
        urlOverrideDelegate?.url?.let {
            return it
        }

        /**
         *  Here we replace the old url with a new one if the old one is unreachable
         *  and we successfully saved the new url to the SharedPreferences
         */
        return prefs.get().getString(appBaseUrlKey, null)
            ?: if (isChineseLocale) ServiceUrlDefaults.appUrlsChina[0] else ServiceUrlDefaults.appUrls[0]
    }


    override fun getAppHostnamePriorityList(serviceUrls: ServiceUrls?): List<String> {
        urlOverrideDelegate?.url?.let {
            return listOf(it)
        }

        /**
         *  Creates a new execution priority list
         *
         *  The urls from the provider list given by the backend come first,
         *  followed by the general application urls, without duplicates.
         */
        val defaultList =
            if (isChineseLocale) ServiceUrlDefaults.appUrlsChina else ServiceUrlDefaults.appUrls
        return mergeUrls(serviceUrls?.appHostnameProviderList, defaultList)
    }

    /**
     * Each call builds a new failover over the current list, whose successful host is persisted.
     */
    override fun getAppHostnamePriorityListExecutor(serviceUrls: ServiceUrls?): HostNameFailover =
        HostNameFailover(
            hostNames = getAppHostnamePriorityList(serviceUrls),
            onSuccess = ::onAppBaseUrlSelected
        )
}
