/*
 * Top-level config payload: the player config, footer text and recommendations playlist are
 * required strings, content is a required list, and only the ads config is optional.
 */
package com.ixtenix.felis.videogallery.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigResponse(

    @Json(name = "playerConfig") val playerConfig: String,
    @Json(name = "footerText") val footerText: String,
    @Json(name = "recommendationsPlaylist") val recommendationsPlaylist: String,
    @Json(name = "content") val content: List<ContentData>,
    @Json(name = "aC") val adConfig: AdsConfig?
)
