/*
 * Holds one preference record: a version, a timestamp and an optional result map, stored in JSON
 * under one-letter keys.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubjectPreference(
  @Json(name = "v") val version: String,
  @Json(name = "t") val timestamp: Long,
  @Json(name = "r") var result: Map<String, Any?>? = null
)
