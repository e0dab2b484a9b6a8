/*
 * Holds a track's file and kind, each optional and null when absent from the JSON.
 */
package com.ixtenix.felis.videogallery.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TracksData(
    @field:Json(name = "file")
    val file: String? = null,
    @field:Json(name = "kind")
    val kind: String? = null
)
