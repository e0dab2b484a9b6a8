package com.ixtenix.compliance.core.obsoletedata.transformer

import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreference
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import java.io.IOException

/**
 * One step of migrating old data. transform mutates the maps it is given in place, and the caller
 * persists them.
 */
interface DataTransformer {

    /**
     * Can this data processor transform any data.
     *
     * If data is already transformed or there is no data to transform this method should return false.
     */
    fun canTransform(): Boolean

    /**
     * Implementations append to or overwrite entries in the given collections instead of returning
     * new ones.
     */
    @Throws(IOException::class)
    fun transform(subjectPreferences: MutableMap<String, SubjectPreference>, nonIabVendorList: MutableList<NonIabVendor>)
}
