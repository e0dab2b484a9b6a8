package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Root of the persisted compliance configuration, holding the [subjectPreferences] and the
 * lists linked to them. Every field has a default value so that partial Json can be parsed.
 */
@JsonClass(generateAdapter = true)
data class ComplianceModuleConfig(
    @Json(name = "aR") val activeRegulation: Regulations? = null,
    @Json(name = "cMV") val complianceModuleVersion: String = "2.3.0",
    @Json(name = "sPC") val subjectPreferenceCollectors: List<SubjectPreferenceCollector>? = null,
    @Json(name = "sP") var subjectPreferences: Map<String, SubjectPreference>? = null,
    @Json(name = "cC") val complianceChecks: List<ComplianceCheck>? = null
)
