/*
 * Describes field-level access to the stored module data. Getters expose the config, its JSON
 * form, both vendor lists and a combined preference-collector payload. Each persist method
 * replaces one part of the data. The payload method accepts the same bundle the getter builds and
 * spreads it back over those parts.
 */
package com.ixtenix.compliance.core.data.internal.persistence

import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceModuleConfig
import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorPayload
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.GlobalVendorList
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor

interface PersistenceDataController {

    val complianceModuleConfigJson: String
    val complianceModuleConfig: ComplianceModuleConfig
    val nonIabVendorList: List<NonIabVendor>
    /**
     * A function rather than a property, because the implementation builds a new payload on every
     * call.
     */
    fun getPreferenceCollectorPayload(): PreferenceCollectorPayload
    val globalVendorList: GlobalVendorList
    fun persistNonIabVendorList(nonIabVendorList: List<NonIabVendor>)
    fun persistComplianceModuleConfig(config: ComplianceModuleConfig)
    fun persistPreferenceCollectorPayload(payload: PreferenceCollectorPayload)
    fun persistGlobalVendorListData(globalVendorList: GlobalVendorList)
    fun <T> toJson(clazz: Class<T>, value: T): String
}
