package com.ixtenix.felis.core.config.testing

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Name and category are both "connectivity"; apiExcluded is set to true for this event.
 */
internal class ConnectivityTestAnalyticsEvent(results: String) :
    AnalyticsEvent("connectivity", "connectivity", dataString = results, apiExcluded = true) {

    /**
     * Short JSON keys u, r and rT map to url, response and requestTime.
     */
    @JsonClass(generateAdapter = true)
    class Data(
        @Json(name = "u") val url: String,
        @Json(name = "r") val response: String,
        @Json(name = "rT") val requestTime: Long
    )
}
