package com.ixtenix.felis.core.config.testing

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Name and category are both "connectivity"; the results JSON goes in data.
 */
internal class ConnectivityTestAnalyticsEvent(results: String?) :
    AnalyticsEvent("connectivity", "connectivity", data = results) {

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
