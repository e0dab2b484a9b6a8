package com.ixtenix.felis.core.config.mapping

import com.ixtenix.felis.core.config.domain.ServiceUrls
import com.ixtenix.felis.core.config.dto.RemoteConfigData

/**
 * Every URL field is null when service discovery data is absent; pushProvider is copied as is.
 */
internal fun RemoteConfigData.toServiceUrls() = ServiceUrls(
    baseUrls = serviceDiscoveryData?.baseUrlsAlias,
    eventsUrls = serviceDiscoveryData?.eventsUrlsAlias,
    navidadEventsUrls = serviceDiscoveryData?.navidadEventsUrlsAlias,
    pushProvider = pushProvider
)
