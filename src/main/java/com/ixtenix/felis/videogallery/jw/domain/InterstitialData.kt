/*
 * Maps the short JSON keys "iS" and "ts" to an initial silence in seconds and a list of
 * transitions.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InterstitialData(
    @Json(name = "iS")
    val initialSilenceSeconds: Int,
    @Json(name = "ts")
    val transitions: List<InterstitialTransitionData>
)
