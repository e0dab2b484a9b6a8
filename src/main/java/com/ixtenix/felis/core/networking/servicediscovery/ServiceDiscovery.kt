package com.ixtenix.felis.core.networking.servicediscovery

import com.ixtenix.felis.core.config.domain.ServiceUrls

/**
 * Provides app related service URLs.
 */
interface ServiceDiscovery {
    /**
     * Its scheme, host and port replace the localhost placeholder in app requests.
     */
    fun getAppBaseUrl(): String

    val analyticsBaseUrl: String

    fun getAppHostnamePriorityList(serviceUrls: ServiceUrls?): List<String>

    fun getAnalyticsUrlPriorityList(serviceUrls: ServiceUrls?): List<String>
}
