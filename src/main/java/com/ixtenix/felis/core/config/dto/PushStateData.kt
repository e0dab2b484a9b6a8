/*
 * Moshi-serialized push subscription state, stored under the short JSON keys s and t.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushStateData(
    @field:Json(name = "s") val subscribed: Boolean,
    @field:Json(name = "t") val token: String
)
