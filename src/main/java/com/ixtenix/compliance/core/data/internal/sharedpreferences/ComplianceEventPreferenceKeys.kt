/*
 * Names the preference keys for compliance event state. Each key starts with "O7Compliance", so
 * SharedPreferencesDataProvider files them in the O7COMPLIANCE group.
 */
package com.ixtenix.compliance.core.data.internal.sharedpreferences

internal enum class ComplianceEventPreferenceKeys(
    val key: String
) {
    COMPLIANCE_MODE(
        key = "O7ComplianceEvent_ComplianceMode"
    ),

    /**
     * The provider stores this as a Long, and every read of its property advances it.
     */
    UPDATE_STATE_ID(
        key = "O7ComplianceEvent_UpdateStateId"
    ),

    COLLECTION_ID(
        key = "O7ComplianceEvent_CollectionId"
    ),

    FRESH_INSTALL(
        key = "O7ComplianceEvent_FreshInstall"
    ),

    PREFERENCE_COLLECTION_INITIATOR(
        key = "O7ComplianceEvent_PreferenceCollectionInitiator"
    )
}
