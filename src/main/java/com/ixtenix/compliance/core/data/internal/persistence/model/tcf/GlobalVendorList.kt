package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * IAB TCF global vendor list. Every field has a default, so an empty list stands in until the
 * bundled or downloaded copy is stored.
 */
@JsonClass(generateAdapter = true)
data class GlobalVendorList(
    @Json(name = "gvlSpecificationVersion") val gvlSpecificationVersion: Int = 0,
    @Json(name = "vendorListVersion") val vendorListVersion: Int? = null,
    @Json(name = "tcfPolicyVersion") val tcfPolicyVersion: Int = 0,
    @Json(name = "lastUpdated") val lastUpdated: String = "",
    @Json(name = "purposes") val purposes: Map<String, Purpose> = emptyMap(),
    @Json(name = "specialPurposes") val specialPurposes: Map<String, Purpose> = emptyMap(),
    @Json(name = "features") val features: Map<String, Feature> = emptyMap(),
    @Json(name = "specialFeatures") val specialFeatures: Map<String, Feature> = emptyMap(),
    @Json(name = "vendors") val vendors: Map<String, Vendor> = emptyMap(),
    @Json(name = "stacks") val stacks: Map<String, Stack> = emptyMap()
)
