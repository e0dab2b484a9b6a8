/*
 * Persists the whole module data as one JSON string in a local file, and falls back to a bundled
 * asset default when nothing usable is stored. Reading runs in two stages, file contents and then
 * JSON parsing. An IOException at either stage is reported to analytics with its persistence mode
 * and treated as missing data. The asset default gets the device's country code written into its
 * first preference collector. Writing first restores stored subject preferences when the incoming
 * list is empty, then serializes and saves, reporting failures to analytics without rethrowing
 * them.
 */
package com.ixtenix.compliance.core.data.internal.persistence.file

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import com.ixtenix.compliance.api.service.analytics.AnalyticsService
import com.ixtenix.compliance.core.analytics.ExceptionPersistenceRetrieve
import com.ixtenix.compliance.core.analytics.ExceptionPersistenceSave
import com.ixtenix.compliance.core.analytics.PersistenceMode
import com.ixtenix.compliance.core.data.internal.persistence.JsonParser
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceController
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceModuleData
import org.slf4j.LoggerFactory
import java.io.IOException
import java.util.Locale

private const val DEFAULT_COMPLIANCE_MODULE_DATA_CONFIGURATION_JSON = "defaultAgeGateSPC.json"
private const val LOCAL_PERSISTED_COMPLIANCE_MODULE_JSON = "complianceModuleJson"

class LocalFilePersistenceController constructor(
    private val localFileContentProvider: LocalFileContentProvider,
    private val jsonParser: JsonParser,
    private val analyticsService: AnalyticsService,
    private val context: Context
) : PersistenceController {

    private val log = LoggerFactory.getLogger("O7Compliance")

    /**
     * Every failure path collapses into null, so that the single elvis at the end chooses the
     * asset default. The default is returned but not saved here.
     */
    override fun retrieveData(): ComplianceModuleData {
        val dataJson: String? =
            try {
                localFileContentProvider.getLocalFileContents(LOCAL_PERSISTED_COMPLIANCE_MODULE_JSON)
            } catch (exception: IOException) {
                analyticsService.sendEvent(
                    ExceptionPersistenceRetrieve(
                        PersistenceMode.FILE_ACCESS,
                        throwable = exception,
                        jsonParser
                    )
                )
                null
            }
        // An empty or missing file also arrives here as null, so it loads the default in the same
        // way.
        return (if (dataJson == null) {
            null
        } else {
            try {
                jsonParser.fromJson(ComplianceModuleData::class.java, dataJson)
            } catch (exception: IOException) {
                analyticsService.sendEvent(
                    ExceptionPersistenceRetrieve(
                        PersistenceMode.JSON_PARSE,
                        throwable = exception,
                        jsonParser
                    )
                )
                null
            }
        })
            ?: loadDefaultDataConfiguration()
    }

    override fun persistData(complianceModuleData: ComplianceModuleData) {
        log.debug("persistData - data to be persisted: $complianceModuleData")
        // Keep the already persisted subject preferences when the new data carries none
        val currentSubjectPreferences = complianceModuleData.config.subjectPreferences
        // Only a non-null, empty incoming list triggers the restore; a null list is saved as is.
        // Example: the incoming list is empty and the stored list has two entries, so the two
        // stored entries are copied in before saving. retrieveData reads the file again and, with
        // nothing stored, loads the asset default, whose preferences may then be adopted. The
        // caller's object is mutated, so an in-memory snapshot held elsewhere gains them too.
        if (currentSubjectPreferences != null && currentSubjectPreferences.isEmpty()) {
            val persistedSubjectPreferences = retrieveData().config.subjectPreferences
            if (persistedSubjectPreferences != null && !persistedSubjectPreferences.isEmpty()) {
                complianceModuleData.config.subjectPreferences = persistedSubjectPreferences
            }
        }

        val json: String? =
            try {
                // A serialization failure leaves json null, so the write below is skipped and the
                // previous file contents remain.
                jsonParser.toJson(ComplianceModuleData::class.java, complianceModuleData)
            } catch (exception: IOException) {
                analyticsService.sendEvent(
                    ExceptionPersistenceSave(
                        PersistenceMode.JSON_PARSE,
                        throwable = exception,
                        jsonParser
                    )
                )
                null
            }
        try {
            json?.let {
                localFileContentProvider.saveContentsToLocalFile(
                    LOCAL_PERSISTED_COMPLIANCE_MODULE_JSON,
                    it
                )
            }
        } catch (exception: IOException) {
            analyticsService.sendEvent(
                ExceptionPersistenceSave(
                    PersistenceMode.FILE_ACCESS,
                    throwable = exception,
                    jsonParser
                )
            )
        }
        // Logs null when serialization failed.
        log.debug("persistData - data that was persisted: $json")
    }

    /**
     * Asset read errors propagate; a null parse result falls back to an empty
     * ComplianceModuleData.
     */
    private fun loadDefaultDataConfiguration(): ComplianceModuleData {
        val assetManager: AssetManager = context.resources.assets
        return readFile(assetManager, fileName = DEFAULT_COMPLIANCE_MODULE_DATA_CONFIGURATION_JSON)
            .let { jsonParser.fromJson(ComplianceModuleData::class.java, it) }
            ?.let { modifyDefaultDataConfigurationCountry(it) }
            ?: ComplianceModuleData()
    }

    private fun readFile(assetManager: AssetManager, fileName: String): String =
        assetManager.open(fileName).bufferedReader().use {
            it.readText()
        }

    /**
     * Only the first collector's payload is updated, and only when the collector list and that
     * payload are non-null. The countryCode entry is added or overwritten.
     */
    private fun modifyDefaultDataConfigurationCountry(complianceModuleData: ComplianceModuleData): ComplianceModuleData {
        complianceModuleData.run {
            config.subjectPreferenceCollectors
                ?.get(0)
                ?.payload?.let { payload ->
                    payload["countryCode"] = getUserLocaleCountry()
                }
        }
        return complianceModuleData
    }

    private fun getUserLocaleCountry(): String {
        // Reads the system-wide configuration rather than the app context's, so any locale set
        // only on the context is not seen.
        val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        // Uses the first system locale, or the JVM default locale when the system list is empty.
        return if (locales.isEmpty) Locale.getDefault().country else locales[0]!!.country
    }
}
