/*
 * Moshi model for ad settings, with optional interstitial, banner and medium-rectangle sections
 * stored under short JSON keys.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdsConfig(
    @Json(name = "i")
    val interstitial: InterstitialData?,
    @Json(name = "b")
    val banner: AdPositionData?,
    @Json(name = "m")
    val mrec: AdPositionData?,
)
