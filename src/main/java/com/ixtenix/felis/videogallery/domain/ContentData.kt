/*
 * Describes one content entry by playlist id; featured and enableText default to false when absent
 * but still accept an explicit null.
 */
package com.ixtenix.felis.videogallery.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentData(
    @Json(name = "playlistId") val playlistId: String,
    @Json(name = "featured") val featured: Boolean? = false,
    @Json(name = "enableText") val enableText: Boolean? = false
)
