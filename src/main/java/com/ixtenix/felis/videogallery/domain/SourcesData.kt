package com.ixtenix.felis.videogallery.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The [SourcesData] class defines a [file] with its resolution and size data.
 */
@JsonClass(generateAdapter = true)
data class SourcesData(
    @field:Json(name = "file")
    val file: String? = null,
    @field:Json(name = "type")
    val type: String? = null,
    @field:Json(name = "height")
    val height: Int? = null,
    @field:Json(name = "width")
    val width: Int? = null,
    @field:Json(name = "label")
    val label: String? = null,
    @field:Json(name = "bitrate")
    val bitrate: Int? = null,
    @field:Json(name = "filesize")
    val filesize: Int? = null,
    @field:Json(name = "framerate")
    val framerate: Int? = null
)
