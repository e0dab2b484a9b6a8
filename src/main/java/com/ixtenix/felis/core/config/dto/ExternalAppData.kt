/*
 * Single-field record mapped to JSON {"id": ...}; id is non-null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalAppData(
    @field:Json(name = "id") val id: String
)
