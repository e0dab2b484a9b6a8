/*
 * Holds top-level ad settings read from short JSON keys. Only aC is required; the sTAID string and
 * both restart-waterfall timeouts default to null when absent.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ad(

    @Json(name = "sTAID")
    val soomlaTrackingAppId: String? = null,

    @Json(name = "aC")
    val adConfig: AdConfig,

    @Json(name = "iRWT")
    val interstitialRestartWaterfallTimeoutSeconds: Int? = null,

    @Json(name = "vRWT")
    val videoRestartWaterfallTimeoutSeconds: Int? = null
)
