/*
 * Holds one stack-trace string, serialized by Moshi under the key sT.
 */
package com.ixtenix.compliance.core.analytics

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class StackTraceObj(
    @Json(name = "sT")
    val trace: String
)
