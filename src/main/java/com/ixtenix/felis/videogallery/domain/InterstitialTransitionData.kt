/*
 * Pairs two required strings, from and to, stored under the JSON keys f and t.
 */
package com.ixtenix.felis.videogallery.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InterstitialTransitionData(
    @Json(name = "f")
    val from: String,
    @Json(name = "t")
    val to: String,
) {
    val fromValue get() = from
    val toValue get() = to
}
