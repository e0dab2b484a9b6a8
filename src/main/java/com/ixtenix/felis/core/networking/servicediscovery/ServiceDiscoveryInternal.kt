/*
 * Extends ServiceDiscovery with failover executors for app and analytics hosts, an optional URL
 * override delegate, and clear.
 */
package com.ixtenix.felis.core.networking.servicediscovery

import com.ixtenix.felis.core.config.domain.ServiceUrls

interface ServiceDiscoveryInternal : ServiceDiscovery {

    var urlOverrideDelegate: UrlOverrideDelegate?

    fun getAppHostnamePriorityListExecutor(serviceUrls: ServiceUrls?): HostNameFailover
    fun getAnalyticsUrlPriorityListExecutor(serviceUrls: ServiceUrls?): HostPriorityExecutor

    fun clear()

    interface UrlOverrideDelegate {
        val url: String
    }
}
