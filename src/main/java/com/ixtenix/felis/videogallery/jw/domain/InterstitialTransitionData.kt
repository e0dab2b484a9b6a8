/*
 * Holds one transition as two required strings, read from the JSON keys "f" and "t".
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InterstitialTransitionData(
        @Json(name = "f")
        val from: String,

        @Json(name = "t")
        val to: String
)
