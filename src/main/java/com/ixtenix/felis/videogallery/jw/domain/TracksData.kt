/*
 * Moshi model for a track entry holding a file and a kind, both nullable and defaulting to null.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TracksData(
    @field:Json(name="file") val file: String? = null,
    @field:Json(name="kind") val kind: String? = null
)
