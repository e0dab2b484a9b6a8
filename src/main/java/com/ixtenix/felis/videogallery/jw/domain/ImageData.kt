package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Image data with its source, width and type.
 */
@JsonClass(generateAdapter = true)
data class ImageData(
    @Json(name = "src")
    val src: String? = null,

    @Json(name = "width")
    val width: Int? = null,

    @Json(name = "type")
    val type: String? = null,
)
