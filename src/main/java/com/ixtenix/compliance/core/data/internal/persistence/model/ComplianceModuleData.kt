package com.ixtenix.compliance.core.data.internal.persistence.model

import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.GlobalVendorList
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Persisted compliance module state: module config, global vendor list and non-IAB vendors.
 */
@JsonClass(generateAdapter = true)
data class ComplianceModuleData(
  @Json(name = "cMC")
  var config: ComplianceModuleConfig = ComplianceModuleConfig(),

  @Json(name = "gvl")
  var globalVendorList: GlobalVendorList = GlobalVendorList(),

  @Json(name = "nonIab")
  var nonIabVendorList: MutableList<NonIabVendor>? = null,
)
