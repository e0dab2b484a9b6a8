/*
 * Moshi model listing the screens on which an ad placement is shown.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdPositionData(
    @Json(name = "sOSs")
    val showOnScreens: Set<String>,
)
