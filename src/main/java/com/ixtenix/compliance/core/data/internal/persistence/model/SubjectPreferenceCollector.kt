/*
 * Describes one collector entry stored in JSON under abbreviated keys, read and written by
 * SubjectPreferenceCollectorJsonAdapter. Every property has a default, so keys missing from the
 * JSON fall back to "undefined", false, null or, for mandatoryToShow, true.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubjectPreferenceCollector(
  @Json(name = "id") val id: String = "undefined",
  @Json(name = "v") val version: String = "undefined",
  @Json(name = "e") val editable: Boolean = false,
  @Json(name = "s") var show: Boolean = false,
  @Json(name = "dE") val dependsOnEvaluators: List<EvaluatorInfo>? = null,
  @Json(name = "c") val content: String = "undefined",
  @Json(name = "tUC") val triggerUpdateConfiguration: Boolean = false,
  @Json(name = "m") val mandatoryToShow: Boolean = true,
  @Json(name = "sId") val screenId: String = "undefined",
  @Json(name = "p") val payload: MutableMap<String, Any?>? = null,
  @Json(name = "qP") val queryParams: Map<String, String>? = null,
)
