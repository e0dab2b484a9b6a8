/*
 * Holds one content entry: a required JW playlist id plus two optional flags, featured and
 * enableText, both defaulting to false.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentData(
    /**
     * The JW playlist id.
     */
    @Json(name = "playlistId")
    val playlistId: String,

    @Json(name = "featured")
    val featured: Boolean? = false,

    @Json(name = "enableText")
    val enableText: Boolean? = false
)
