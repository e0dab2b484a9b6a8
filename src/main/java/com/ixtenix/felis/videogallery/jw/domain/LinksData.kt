/*
 * Holds four optional link strings, each defaulting to null, so any subset of keys may be absent
 * from the JSON.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinksData(

        @Json(name = "first")
        val first: String? = null,

        @Json(name = "last")
        val last: String? = null,

        @Json(name = "next")
        val next: String? = null,

        @Json(name = "previous")
        val previous: String? = null
)
