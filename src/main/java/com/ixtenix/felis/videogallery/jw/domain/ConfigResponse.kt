/*
 * Moshi model of the config response, with three required strings, a list of content entries and
 * an optional ad configuration stored under the short key aC.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigResponse(
    @Json(name = "playerConfig")
    val playerConfig: String,
    @Json(name = "footerText")
    val footerText: String,
    @Json(name = "recommendationsPlaylist")
    val recommendationsPlaylist: String,
    @Json(name = "content")
    val content: List<ContentData>,
    @Json(name = "aC")
    val adConfig: AdsConfig?,
)
