/*
 * Immutable Moshi model for one media source entry, with file, type, dimensions, label, bitrate,
 * file size and frame rate. Every field is nullable and defaults to null, so a key missing from
 * the JSON leaves its field null.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi looks for a class named SourcesDataJsonAdapter in this package
 * to serialize this type.
 */
@JsonClass(generateAdapter = true)
data class SourcesData(
    @field:Json(name="file") val file: String? = null,
    @field:Json(name="type") val type: String? = null,
    @field:Json(name="height") val height: Int? = null,
    @field:Json(name="width") val width: Int? = null,
    @field:Json(name="label") val label: String? = null,
    @field:Json(name="bitrate") val bitrate: Int? = null,
    @field:Json(name="filesize") val filesize: Int? = null,
    @field:Json(name="framerate") val framerate: Int? = null
)
