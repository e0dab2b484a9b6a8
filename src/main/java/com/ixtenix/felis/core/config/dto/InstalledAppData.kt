/*
 * Record of an id and an optional build name, under JSON keys "id" and "b".
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InstalledAppData(
    @field:Json(name = "id") val id: String,
    @field:Json(name = "b") val buildName: String?
)
