/*
 * Migrates legacy preference data once into the persisted compliance config. transformData copies
 * the stored subject preferences map and non-IAB vendor list, and lets each applicable
 * DataTransformer add to them in list order. It then persists whichever of the two is non-empty.
 * Next it sets the migration flags, including isObsoleteDataTransformed, which the CCPA and GDPR
 * transformers check in canTransform, and records the migration as the preference collection
 * initiator.
 */
package com.ixtenix.compliance.core.obsoletedata

import android.content.Context
import com.ixtenix.compliance.api.data.Preferences
import com.ixtenix.compliance.core.collector.Initiator
import com.ixtenix.compliance.core.data.internal.persistence.JsonParser
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.ixtenix.compliance.core.obsoletedata.transformer.CcpaDataTransformer
import com.ixtenix.compliance.core.obsoletedata.transformer.DataTransformer
import com.ixtenix.compliance.core.obsoletedata.transformer.GdprNonIabConsentDataTransformer
import com.ixtenix.compliance.core.obsoletedata.transformer.GenderDataTransformer
import com.ixtenix.compliance.core.obsoletedata.transformer.OldUsPrivacyStringTransformer
import com.ixtenix.compliance.core.obsoletedata.transformer.OptOutDataTransformer
import com.ixtenix.compliance.core.obsoletedata.transformer.age.AgeInfoTransformer
import com.ixtenix.compliance.core.obsoletedata.transformer.age.AgeLimitPassedFlagTransformer
import com.ixtenix.compliance.core.obsoletedata.transformer.age.ObsoleteAgeDataHelper
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import java.io.IOException
import org.slf4j.LoggerFactory

/**
 * Transforms old shared preference data into new one.
 */
class ObsoleteDataTransformerController(
    private val context: Context,
    private val jsonParser: JsonParser,
    private val persistenceController: PersistenceDataController,
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    private val preferences: Preferences
) {

    private val log = LoggerFactory.getLogger("O7Compliance")
    /**
     * One instance is shared by both age transformers in createDataTransformers.
     */
    private val obsoleteAgeDataHelper = ObsoleteAgeDataHelper(context)

    @Throws(IOException::class)
    fun transformData() {
        log.debug("transformData - entry")
        FelisErrorReporting.reportBreadcrumb("[ObsoleteDataTransformerController] transformData")

        // A null map becomes empty. Transformers add or overwrite entries by collector id, so
        // entries they do not touch are persisted unchanged.
        val subjectPreferences =
            persistenceController.complianceModuleConfig.subjectPreferences?.toMutableMap() ?: mutableMapOf()
        val nonIabVendorList = persistenceController.nonIabVendorList.toMutableList()

        val dataTransformers = createDataTransformers()
        // Returning here skips persistence and leaves every migration flag unset, so the same
        // check runs again on the next call.
        if (dataTransformers.any { it.canTransform() }.not()) {
            log.debug("transformData - nothing to transform, exit")
            return
        }

        FelisErrorReporting.reportBreadcrumb("[ObsoleteDataTransformerController] transformingData")
        // filter checks canTransform on every transformer before any transform runs, so earlier
        // transforms cannot change which ones are selected.
        dataTransformers.filter { it.canTransform() }.forEach { dataTransformer ->
            log.debug("transforming - {}", dataTransformer)
            // An IOException stops the loop and leaves transformData, so nothing is persisted and
            // no flag is set.
            dataTransformer.transform(subjectPreferences, nonIabVendorList)
        }

        FelisErrorReporting.reportBreadcrumb("[ObsoleteDataTransformerController] data transformed")

        //persist transformed data(if any)
        if (subjectPreferences.isNotEmpty()) {
            // Re-reads the config and replaces only its subjectPreferences before persisting it.
            persistenceController.complianceModuleConfig
                .let { complianceModuleConfig ->
                    complianceModuleConfig.subjectPreferences = subjectPreferences
                    persistenceController.persistComplianceModuleConfig(complianceModuleConfig)
                }
        }
        if (nonIabVendorList.isNotEmpty()) {
            persistenceController.persistNonIabVendorList(nonIabVendorList)
        }

        //update info about transformed data
        sharedPreferencesDataProvider.apply {
            // These flags are set after any run past the early return, whichever transformers
            // actually applied.
            isObsoleteDataTransformed = true
            isAgeLimitPassedDataTransformed = true
            isOldUsPrivacyStringTransformed = true
            preferenceCollectionInitiator = Initiator.PREFERENCES_MIGRATION.name
        }
        FelisErrorReporting.reportBreadcrumb("[ObsoleteDataTransformerController] data transform exit")
        log.debug("transformData - exit")
    }

    /**
     * The list order sets the order of transform calls. A later transformer that writes the same
     * collector id replaces the earlier entry in the map.
     */
    private fun createDataTransformers(): List<DataTransformer> = listOf(
        CcpaDataTransformer(sharedPreferencesDataProvider, context),
        OptOutDataTransformer(sharedPreferencesDataProvider, context),
        AgeInfoTransformer(sharedPreferencesDataProvider, obsoleteAgeDataHelper),
        GenderDataTransformer(sharedPreferencesDataProvider, context),
        GdprNonIabConsentDataTransformer(sharedPreferencesDataProvider, jsonParser, context),
        AgeLimitPassedFlagTransformer(
            sharedPreferencesDataProvider,
            obsoleteAgeDataHelper,
            preferences
        ),
        OldUsPrivacyStringTransformer(sharedPreferencesDataProvider)
    )
}
