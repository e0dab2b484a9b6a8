/*
 * Holds one vendor entry decoded by a Moshi-generated adapter, with the JSON key legIntPurposes
 * mapped to legitimateInterestPurposes. id, name and policyUrl have no defaults, so they must be
 * present, while absent list keys become empty lists and deletedDate and overflow become null.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Vendor(
  @Json(name = "id") val id: Int,
  @Json(name = "name") val name: String,
  @Json(name = "purposes") val purposes: List<Int> = listOf(),
  @Json(name = "legIntPurposes") val legitimateInterestPurposes: List<Int> = listOf(),
  @Json(name = "flexiblePurposes") val flexiblePurposes: List<Int> = listOf(),
  @Json(name = "specialPurposes") val specialPurposes: List<Int> = listOf(),
  @Json(name = "features") val features: List<Int> = listOf(),
  @Json(name = "specialFeatures") val specialFeatures: List<Int> = listOf(),
  @Json(name = "policyUrl") val policyUrl: String,
  @Json(name = "deletedDate") val deletedDate: String? = null,
  @Json(name = "overflow") val overflow: Overflow? = null,
)
