/*
 * Holds the set of screen names an ad position is shown on.
 */
package com.ixtenix.felis.videogallery.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdPositionData(
    @Json(name = "sOSs") val showOnScreens: Set<String>
)
