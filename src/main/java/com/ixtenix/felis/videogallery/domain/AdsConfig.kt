/*
 * Bundles optional interstitial, banner and mrec ad settings, and any of them may be absent or
 * null.
 */
package com.ixtenix.felis.videogallery.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdsConfig(
    @Json(name = "i") val interstitial: InterstitialData?,
    @Json(name = "b") val banner: AdPositionData?,
    @Json(name = "m") val mrec: AdPositionData?
)
