/*
 * Holds one playlist entry decoded from JSON; every property is nullable and defaults to null, and
 * the @Json names map keys such as mediaid and pubdate onto the Kotlin properties.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi codegen supplies the matching PlaylistDataJsonAdapter, whose
 * defaults path relies on these null defaults.
 */
@JsonClass(generateAdapter = true)
data class PlaylistData(
    @Json(name = "title") val title: String? = null,
    @Json(name = "mediaid") val mediaId: String? = null,
    @Json(name = "link") val link: String? = null,
    @Json(name = "image") val image: String? = null,
    @Json(name = "images") val images: List<ImageData>? = null,
    @Json(name = "feedid") val feedid: String? = null,
    @Json(name = "duration") val duration: Int? = null,
    @Json(name = "pubdate") val pubdate: Int? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "tags") val tags: String? = null,
    @Json(name = "sources") val sources: List<SourcesData>? = null,
    @Json(name = "tracks") val tracks: List<TracksData>? = null,
) {
    companion object {
        const val ADS_MREC = "ads.mrec"
    }
}
