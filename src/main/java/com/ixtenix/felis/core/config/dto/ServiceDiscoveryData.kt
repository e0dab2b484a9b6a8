/*
 * Holds three optional string lists read from the keys bUs, eUs and aTUs.
 */
package com.ixtenix.felis.core.config.dto

import com.ixtenix.felis.core.networking.util.StringList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceDiscoveryData(
    @Json(name = "bUs") val baseUrls: StringList?,
    @Json(name = "eUs") val eventsUrls: StringList?,
    @Json(name = "aTUs") val navidadEventsUrls: StringList?
)
