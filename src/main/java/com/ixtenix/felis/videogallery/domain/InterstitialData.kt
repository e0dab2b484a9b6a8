/*
 * Holds an initial silence in seconds and a list of transitions, both required, stored under the
 * short JSON keys iS and ts.
 */
package com.ixtenix.felis.videogallery.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InterstitialData(
    @Json(name = "iS")
    val initialSilenceSeconds: Int,
    @Json(name = "ts")
    val transitions: List<InterstitialTransitionData>,
) {
    val initialSilenceSecondsValue get() = initialSilenceSeconds
    val transitionsValue get() = transitions
}
