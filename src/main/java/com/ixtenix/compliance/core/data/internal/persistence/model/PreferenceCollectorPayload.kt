/*
 * Holds the stored compliance state as one Moshi-serialized object under short JSON keys. It
 * carries the five fields of a ComplianceModuleConfig plus non-IAB vendors, local storage values,
 * a global vendor list and a selected collector id. The secondary constructor and the config
 * getter convert between the two shapes.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.GlobalVendorList
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceCollectorPayload(
    @Json(name = "aR") val activeRegulation: Regulations? = null,
    @Json(name = "cMV") val complianceModuleVersion: String = "2.3.0",
    @Json(name = "sPC") val subjectPreferenceCollectors: List<SubjectPreferenceCollector>? = null,
    @Json(name = "sP") var subjectPreferences: MutableMap<String, SubjectPreference>? = null,
    @Json(name = "cC") val complianceChecks: List<ComplianceCheck>? = null,
    @Json(name = "nonIAB") val nonIabVendors: List<NonIabVendor>? = null,
    @Json(name = "lS") val localStorage: Map<String, Any?>? = null,
    @Json(name = "gvl") val globalVendorList: GlobalVendorList? = null,
    @Json(name = "sPCID") val selectedPreferenceCollectorId: String? = null,
) {
    /**
     * Builds a payload from a config plus the extra data. toMutableMap gives the payload its own
     * map, and selectedPreferenceCollectorId stays at its null default.
     */
    constructor(
        config: ComplianceModuleConfig,
        nonIabVendors: List<NonIabVendor>?,
        localStorage: Map<String, Any?>?,
        globalVendorList: GlobalVendorList?,
    ) : this(
        activeRegulation = config.activeRegulation,
        complianceModuleVersion = config.complianceModuleVersion,
        subjectPreferenceCollectors = config.subjectPreferenceCollectors,
        subjectPreferences = config.subjectPreferences?.toMutableMap(),
        complianceChecks = config.complianceChecks,
        nonIabVendors = nonIabVendors,
        localStorage = localStorage,
        globalVendorList = globalVendorList
    )

    /**
     * Rebuilt on every read, so each access returns a new object. The payload-only fields are not
     * carried over, and subjectPreferences is passed as the payload's current map rather than a
     * copy.
     */
    val config: ComplianceModuleConfig
        get() = ComplianceModuleConfig(
            activeRegulation,
            complianceModuleVersion,
            subjectPreferenceCollectors,
            subjectPreferences,
            complianceChecks,
        )
}
