/*
 * Describes one compliance check as Moshi reads and writes it under short Json keys. Only id lacks
 * a default, so every other key may be missing from the Json.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComplianceCheck(
    @Json(name = "id") val id: ComplianceChecks,
    @Json(name = "pM") val protectedMode: Boolean = false,
    @Json(name = "eL") val evaluatorList: List<EvaluatorInfo> = emptyList(),
    @Json(name = "p") val parameters: Map<String, String> = emptyMap(),
    @Json(name = "vTPVs") val vendorThirdPartyVendors: Map<String, List<String>>? = null,
    @Json(name = "sGFs") val sanGateFlags: List<ThirdPartyVendor>? = null
)
