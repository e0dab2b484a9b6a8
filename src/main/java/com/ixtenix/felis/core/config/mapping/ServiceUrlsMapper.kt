/*
 * Copies the service discovery URL lists and the push provider into ServiceUrls. When discovery
 * data is missing, all three lists are null.
 */
package com.ixtenix.felis.core.config.mapping

import com.ixtenix.felis.core.config.domain.ServiceUrls
import com.ixtenix.felis.core.config.dto.RemoteConfigData

internal fun RemoteConfigData.toServiceUrls() = ServiceUrls(
    appHostnameProviderList = serviceDiscoveryData?.baseUrls,
    analyticsUrlProviderList = serviceDiscoveryData?.eventsUrls,
    navidadAnalyticsUrlProviderList = serviceDiscoveryData?.navidadEventsUrls,
    pushNotificationProvider = pushProvider
)
