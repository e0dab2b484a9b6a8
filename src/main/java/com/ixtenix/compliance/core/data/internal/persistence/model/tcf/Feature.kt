package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A TCF feature or special feature of the global vendor list.
 */
@JsonClass(generateAdapter = true)
data class Feature(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String,
    @Json(name = "descriptionLegal") val descriptionLegal: String
)
