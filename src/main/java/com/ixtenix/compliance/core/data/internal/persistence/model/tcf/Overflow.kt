package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Overflow settings for TCF configuration
 */
@JsonClass(generateAdapter = true)
data class Overflow(
    @Json(name = "httpGetLimit") val httpGetLimit: Int? = null
)
