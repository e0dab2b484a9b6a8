/*
 * Declares storage of the module data as one whole snapshot, read and written at once, plus a
 * shared string constant.
 */
package com.ixtenix.compliance.core.data.internal.persistence

import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceModuleData

const val UNDEFINED_VALUE = "undefined"

interface PersistenceController {

    fun persistData(complianceModuleData: ComplianceModuleData)
    fun retrieveData(): ComplianceModuleData
}
