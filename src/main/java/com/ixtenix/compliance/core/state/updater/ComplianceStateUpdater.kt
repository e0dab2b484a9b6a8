/*
 * Fetches the compliance module config from the server, stores it, and derives the app's
 * compliance mode from it. shouldUpdateState asks for a refresh when the subject's home country
 * differs from the stored one or when the one-day limit has elapsed. doUpdate then stores the new
 * home country and POSTs the persisted config JSON, with the home country as a query parameter,
 * under retry with backoff. It decodes and persists the response, records the update time and sets
 * the compliance mode. Failures propagate to BaseUpdater.updateState, which reports them.
 */
package com.ixtenix.compliance.core.state.updater

import com.ixtenix.compliance.api.data.SubjectContext
import com.ixtenix.compliance.api.service.analytics.AnalyticsService
import com.ixtenix.compliance.api.service.networking.NetworkRequestType
import com.ixtenix.compliance.api.service.networking.NetworkingService
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.analytics.DataType
import com.ixtenix.compliance.core.analytics.DataUpdateMode
import com.ixtenix.compliance.core.collector.PreferenceCollectorController
import com.ixtenix.compliance.core.data.internal.persistence.JsonParser
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceModuleConfig
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.ixtenix.compliance.core.state.RetryUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.IOException

private const val URL_PATH = "/rest/compliance/v1/evaluate"
private const val SIGNATURE_MAGIC = "YOUR_SIGNATURE_MAGIC"

/**
 * Name of the query parameter that carries the subject's home country; getParams adds it only when
 * a home country is known.
 */
private const val HOME_COUNTRY_QUERY_PARAM = "hC"

/**
 * Class for getting compliance module properties. Network request to the server is called with the
 * stored compliance module config and the subject's home country, and the returned config is persisted.
 */
internal class ComplianceStateUpdater(
    analyticsService: AnalyticsService,
    jsonParser: JsonParser,
    private val networkingService: NetworkingService,
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    private val persistenceDataController: PersistenceDataController,
    private val timeLimitHelper: TimeLimitHelper,
    private val preferenceCollectorController: PreferenceCollectorController
) : BaseUpdater(
    analyticsService,
    sharedPreferencesDataProvider,
    jsonParser
) {

    private val log: Logger = LoggerFactory.getLogger("O7Compliance")

    override val dataType: DataType
        get() = DataType.COMPLIANCE_MODULE_PAYLOAD

    override val updatePart: UpdatePart
        get() = UpdatePart.FIRST

    // One day
    private val updateTimeScheduleMillis: Long = 86_400_000L

    @Throws(IOException::class)
    override suspend fun doUpdate(subjectContext: SubjectContext): DataUpdateMode {
        // Stored before the request, so even if the fetch fails, the next shouldUpdateState sees
        // no home country change; only the elapsed time can then trigger another update.
        sharedPreferencesDataProvider.homeCountry = subjectContext.homeCountry

        // The body and query parameters are built inside the block, so each time the block runs it
        // reads the currently persisted config JSON.
        val inputStream = RetryUtils.retryWithBackoff {
            val body = persistenceDataController.complianceModuleConfigJson
            log.debug(
                "updateState - internal preferences = {}",
                sharedPreferencesDataProvider.getAllValues()
            )
            log.debug(
                "updateState - non iab vendors = {}",
                persistenceDataController.nonIabVendorList
            )
            log.debug("updateState - body = {}", body)

            networkingService.fetch(
                type = NetworkRequestType.POST,
                url = URL_PATH,
                jsonBody = body,
                queryParams = getParams(subjectContext),
                signatureMagic = SIGNATURE_MAGIC
            )
        }

        // A null parse result throws at !!, which updateState catches and reports as a failure
        // with category OTHER.
        val complianceModuleConfig = inputStream.toObject(ComplianceModuleConfig::class.java)!!

        log.debug(
            "updateState - Success - complianceModuleConfig = {}",
            complianceModuleConfig
        )

        // Set only after a successful decode; this is the timestamp shouldUpdateState checks
        // against the one-day limit.
        sharedPreferencesDataProvider.complianceDataUpdatedTimestamp = System.currentTimeMillis()

        persistenceDataController.persistComplianceModuleConfig(complianceModuleConfig)

        // Must run after persistComplianceModuleConfig because it reads the config back from
        // persistenceDataController. It sets appComplianceMode, which BaseUpdater then includes in
        // the completed event.
        persistComplianceMode()

        return DataUpdateMode.REMOTE
    }

    override fun shouldUpdateState(subjectContext: SubjectContext): Boolean {
        val homeCountry = sharedPreferencesDataProvider.homeCountry

        // A null value on either side against a non-null one counts as a change. Example: stored
        // null and subject DE gives true, while both null gives false, leaving only the time
        // check.
        val isHomeCountryChanged = subjectContext.homeCountry != homeCountry
        // Uses the one-day window of 86,400,000 ms, compared against the timestamp written by the
        // last successful doUpdate.
        val isTimeLimitElapsed = timeLimitHelper.isTimeLimitElapsed(
            sharedPreferencesDataProvider.complianceDataUpdatedTimestamp,
            updateTimeScheduleMillis
        )

        if (isHomeCountryChanged || isTimeLimitElapsed) {
            log.debug(
                "shouldUpdateState - isTimeLimitElapsed = {}, homeCountry [local - {}, native - {}]",
                isTimeLimitElapsed, homeCountry, subjectContext.homeCountry
            )

            return true
        }

        return false
    }

    private fun persistComplianceMode() {
        // True when at least one collector is mandatory, marked to show, and allowed by
        // PreferenceCollectorController. A null collector list or no match gives false. Evaluation
        // stops at the first match, so canShowPreferenceCollector is not called for later
        // collectors.
        val canShowPreferenceCollector = persistenceDataController.complianceModuleConfig
            .subjectPreferenceCollectors
            ?.firstOrNull { spc ->
                spc.mandatoryToShow && spc.show && preferenceCollectorController.canShowPreferenceCollector(
                    spc
                )
            }
            ?.let { true } ?: false

        // Example: one collector with mandatoryToShow and show both true that the controller
        // allows gives PROTECTED; any other case gives UNPROTECTED.
        val complianceMode = if (canShowPreferenceCollector) {
            ComplianceMode.PROTECTED
        } else {
            ComplianceMode.UNPROTECTED
        }

        sharedPreferencesDataProvider.appComplianceMode = complianceMode
    }

    /**
     * Returns an empty map when the home country is null, so the request then carries no home
     * country parameter.
     */
    private fun getParams(subjectContext: SubjectContext): Map<String, String> {
        val map = mutableMapOf<String, String>()
        subjectContext.homeCountry?.let {
            map[HOME_COUNTRY_QUERY_PARAM] = it
        }

        return map
    }
}
