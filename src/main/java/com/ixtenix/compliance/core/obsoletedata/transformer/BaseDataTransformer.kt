/*
 * Provides a template for legacy-data transformers. transform runs three hooks in a fixed order:
 * it writes to shared preferences, then stores one SubjectPreference under the collector id, then
 * adds non-IAB vendors. Subclasses override only the hooks they need, and the defaults do nothing
 * or return a null result.
 */
package com.ixtenix.compliance.core.obsoletedata.transformer

import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreference
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import java.io.IOException

abstract class BaseDataTransformer(private val subjectPreferencesCollectorId: String) :
    DataTransformer {

    @Throws(IOException::class)
    override fun transform(
        subjectPreferences: MutableMap<String, SubjectPreference>,
        nonIabVendorList: MutableList<NonIabVendor>
    ) {
        FelisErrorReporting.reportBreadcrumb("[BaseDataTransformer] transform - $subjectPreferencesCollectorId")
        transformToSharedPreferences()
        transformToSubjectPreferences(subjectPreferences)
        transformToNonIabVendors(nonIabVendorList)
    }

    /**
     * An entry is always written, even when the result map is null, and it replaces any existing
     * entry for the same collector id. The timestamp is the current time in milliseconds.
     */
    private fun transformToSubjectPreferences(subjectPreferences: MutableMap<String, SubjectPreference>) {
        subjectPreferences[subjectPreferencesCollectorId] = SubjectPreference(
            version = TRANSFORMED_DATA_VERSION,
            timestamp = System.currentTimeMillis(),
            result = getSubjectPreferencesResultsJson()
        )
    }

    protected open fun transformToSharedPreferences() {
        //nothing to do by default
    }

    protected open fun getSubjectPreferencesResultsJson(): Map<String, Any?>? = null

    @Throws(IOException::class)
    protected open fun transformToNonIabVendors(nonIabVendorList: MutableList<NonIabVendor>) {
        //nothing to do by default
    }
}
