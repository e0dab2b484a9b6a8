/*
 * Keeps one in-memory ComplianceModuleData, loaded from the persistence controller at
 * construction, and serves every getter from it. Each persist method mutates that same object and
 * then hands the whole snapshot back to the controller, so even a partial update rewrites the
 * complete stored record. The payload path combines the other writers: it fans a payload out to
 * the vendor, config, shared-preferences and global vendor list writers in turn.
 */
package com.ixtenix.compliance.core.data.internal.persistence

import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceModuleConfig
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceModuleData
import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorPayload
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.GlobalVendorList
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.ArrayList

class PersistenceDataControllerImpl constructor(
    private val persistenceController: PersistenceController,
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    private val jsonParser: JsonParser
) : PersistenceDataController {

    private val log: Logger = LoggerFactory.getLogger("O7Compliance")

    /**
     * Loaded once and never reassigned here; persist methods mutate this instance in place, so
     * reads always reflect this controller's own latest writes.
     */
    private var complianceModuleData: ComplianceModuleData = persistenceController.retrieveData()

    override val complianceModuleConfigJson: String
        get() = toJson(ComplianceModuleConfig::class.java, complianceModuleConfig)

    /**
     * Built fresh on each call from the current snapshot plus every value currently held in shared
     * preferences.
     */
    override fun getPreferenceCollectorPayload() =
        PreferenceCollectorPayload(
            config = complianceModuleConfig,
            nonIabVendors = nonIabVendorList,
            localStorage = sharedPreferencesDataProvider.getAllValues(),
            globalVendorList = globalVendorList
        )

    override val complianceModuleConfig: ComplianceModuleConfig
        get() = complianceModuleData.config

    override val globalVendorList: GlobalVendorList get() = complianceModuleData.globalVendorList

    /**
     * A null stored list is reported as a new empty list, which is not written back, so callers
     * never receive null.
     */
    override val nonIabVendorList: List<NonIabVendor>
        get() = complianceModuleData.nonIabVendorList ?: ArrayList()

    override fun <T : Any?> toJson(clazz: Class<T>, value: T): String =
        jsonParser.toJson(clazz, value)

    override fun persistComplianceModuleConfig(config: ComplianceModuleConfig) {
        complianceModuleData.config = config
        persistenceController.persistData(complianceModuleData)
    }

    override fun persistNonIabVendorList(nonIabVendorList: List<NonIabVendor>) {
        // Copied into a new mutable list, so the snapshot does not share the caller's list
        // instance.
        complianceModuleData.nonIabVendorList = nonIabVendorList.toMutableList()
        persistenceController.persistData(complianceModuleData)
    }

    override fun persistPreferenceCollectorPayload(payload: PreferenceCollectorPayload) {
        log.debug("persistPreferenceCollectorPayload: $payload")

        // Parts that are null in the payload leave their stored counterparts untouched. Each
        // writer below persists the whole snapshot separately, so one payload can cause up to
        // three snapshot writes.
        payload.nonIabVendors?.let { persistNonIabVendorList(it) }
        // Only the subject preferences are taken from the payload's config; the rest of the stored
        // config is kept.
        complianceModuleData.config.subjectPreferences =
            payload.config.subjectPreferences
        persistComplianceModuleConfig(complianceModuleData.config)

        // Local storage goes to shared preferences, not into the snapshot.
        payload.localStorage?.let { localStorageData ->
            sharedPreferencesDataProvider.save(localStorageData)
        }

        payload.globalVendorList?.let {
            persistGlobalVendorListData(it)
        }
    }

    override fun persistGlobalVendorListData(globalVendorList: GlobalVendorList) {
        complianceModuleData.globalVendorList = globalVendorList
        persistenceController.persistData(complianceModuleData)
    }
}
