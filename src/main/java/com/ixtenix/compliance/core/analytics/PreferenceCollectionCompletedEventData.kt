/*
 * Moshi-serializable snapshot of device identifiers plus the regulation, collectors, preferences
 * and checks taken from a ComplianceModuleConfig. The build factory fills it from a config. Its
 * JSON form can serve as the payload that PreferenceCollectionCompleted carries.
 */
package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceCheck
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceModuleConfig
import com.ixtenix.compliance.core.data.internal.persistence.model.Regulations
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreference
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceCollectionCompletedEventData(
    @Json(name = "advertisingId")
    val advertisingId: String? = null,
    @Json(name = "firebaseId")
    val firebaseId: String? = null,
    @Json(name = "aR")
    val activeRegulation: Regulations? = null,
    @Json(name = "cMV")
    val complianceModuleVersion: String = "2.3.0",
    @Json(name = "sPC")
    val subjectPreferenceCollectors: List<SubjectPreferenceCollector>? = null,
    @Json(name = "sP")
    var subjectPreferences: Map<String, SubjectPreference>? = null,
    @Json(name = "cC")
    val complianceChecks: List<ComplianceCheck>? = null
) {
    companion object {
        /**
         * Passes the config's list and map references without copying them here;
         * complianceModuleVersion takes the config's value, so the constructor default applies
         * only when the data class is built directly.
         */
        fun build(
            advertisingId: String?,
            firebaseId: String?,
            config: ComplianceModuleConfig
        ): PreferenceCollectionCompletedEventData {
            return PreferenceCollectionCompletedEventData(
                advertisingId = advertisingId,
                firebaseId = firebaseId,
                activeRegulation = config.activeRegulation,
                complianceModuleVersion = config.complianceModuleVersion,
                subjectPreferenceCollectors = config.subjectPreferenceCollectors,
                subjectPreferences = config.subjectPreferences,
                complianceChecks = config.complianceChecks,
            )
        }
    }
}
