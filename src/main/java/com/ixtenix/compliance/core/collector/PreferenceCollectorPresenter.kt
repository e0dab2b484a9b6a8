/*
 * Runs one preference collector through the renderer and reports each stage to analytics. start
 * serializes the collector data, builds the screen URL, records the start time and passes both to
 * the renderer with this presenter as the listener. The renderer then calls back through
 * onScreenShown, onSuccess, onScreenClosed, onFailure or onClosed. Each callback sends one
 * analytics event, and every event except Started carries a duration measured from the recorded
 * start time. onSuccess, onFailure and onClosed also forward the outcome to the outer listener.
 * The isAlreadyCompleted flag links onSuccess to onClosed so that a close after success is not
 * reported as a failure.
 */
package com.ixtenix.compliance.core.collector

import com.ixtenix.compliance.api.data.AppContext
import com.ixtenix.compliance.api.service.analytics.AnalyticsService
import com.ixtenix.compliance.core.analytics.PreferenceCollectorCompleted
import com.ixtenix.compliance.core.analytics.PreferenceCollectorCompletedReason
import com.ixtenix.compliance.core.analytics.PreferenceCollectorFailed
import com.ixtenix.compliance.core.analytics.PreferenceCollectorShown
import com.ixtenix.compliance.core.analytics.PreferenceCollectorStarted
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreference
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.ixtenix.compliance.core.renderer.ComplianceRendererController
import com.ixtenix.compliance.core.renderer.ComplianceRendererListener
import org.slf4j.LoggerFactory

/**
 * preferenceCollectionId defaults to -1 and is copied unchanged into every analytics event;
 * listener receives only success, failure and close outcomes, while rendererController is driven
 * directly.
 */
class PreferenceCollectorPresenter(
    private val preferenceCollectionId: Long = -1L,
    private val analyticsService: AnalyticsService,
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    private val dataController: PersistenceDataController,
    private val subjectPreferenceCollector: SubjectPreferenceCollector,
    private val listener: ComplianceRendererListener,
    private val rendererController: ComplianceRendererController,
    private val appContext: AppContext,
) : ComplianceRendererListener {

    private val log = LoggerFactory.getLogger("O7Compliance")
    /**
     * Set only by onSuccess and never reset on this instance, so once one success has occurred,
     * every later onClosed returns without sending an event.
     */
    private var isAlreadyCompleted: Boolean = false

    /**
     * Stays -1 until start calls firePreferenceCollectorStartedEvent; each millisSinceStarted
     * field is the current time minus this value.
     */
    private var preferenceCollectorStartedMillis: Long = -1

    fun start(showLoadingSpinner: Boolean) {
        // The page receives the collector id paired with the shared payload from dataController,
        // serialized as PreferenceCollectorData.
        val payloadJson =
            dataController.toJson(
                PreferenceCollectorData::class.java,
                PreferenceCollectorData(
                    subjectPreferenceCollector.id,
                    dataController.getPreferenceCollectorPayload(),
                ),
            )
        // The collector's screenId becomes the URL fragment, and its queryParams are added ahead
        // of the fixed platform parameters.
        val screenUrl =
            PreferenceScreenUrl(
                appContext,
                subjectPreferenceCollector.screenId,
                queryParams = subjectPreferenceCollector.queryParams,
            ).url

        log.debug("url = {}", screenUrl)
        log.debug("dataJson = {}", payloadJson)

        // Runs before evaluate so that the start time is already set when the renderer is asked to
        // load anything.
        firePreferenceCollectorStartedEvent()
        rendererController.evaluate(
            content = screenUrl,
            dataJson = payloadJson,
            listener = this,
            showLoadingSpinner = showLoadingSpinner,
        )
    }

    /**
     * The completion event carries this collector's entry from the returned payload's
     * subjectPreferences as JSON, or null when either the payload or that entry is absent.
     */
    override fun onSuccess(data: PreferenceCollectorData) {
        // Marked before any event is sent, so a following onClosed is treated as a normal end
        // rather than a failure.
        isAlreadyCompleted = true

        analyticsService.sendEvent(
            PreferenceCollectorCompleted(
                millisSinceStarted = System.currentTimeMillis() - preferenceCollectorStartedMillis,
                prefCollectorId = subjectPreferenceCollector.id,
                complianceMode = sharedPreferencesDataProvider.appComplianceMode,
                prefCollectionId = preferenceCollectionId,
                completedReason = PreferenceCollectorCompletedReason.STANDARD,
                collectorSubjectPreferences =
                    data.payload
                        ?.subjectPreferences
                        ?.get(
                            subjectPreferenceCollector.id,
                        )?.let {
                            dataController.toJson(SubjectPreference::class.java, it)
                        },
            ),
        )

        listener.onSuccess(data)
    }

    /**
     * Reports a USER_CLOSED completion and reads the preference from the stored
     * complianceModuleConfig rather than from returned data. It neither sets isAlreadyCompleted
     * nor notifies listener, so a later onClosed still reports a failure.
     */
    override fun onScreenClosed() {
        log.debug("onScreenClosed")
        analyticsService.sendEvent(
            PreferenceCollectorCompleted(
                millisSinceStarted = System.currentTimeMillis() - preferenceCollectorStartedMillis,
                prefCollectorId = subjectPreferenceCollector.id,
                complianceMode = sharedPreferencesDataProvider.appComplianceMode,
                prefCollectionId = preferenceCollectionId,
                completedReason = PreferenceCollectorCompletedReason.USER_CLOSED,
                collectorSubjectPreferences =
                    dataController
                        .complianceModuleConfig
                        .subjectPreferences
                        ?.get(subjectPreferenceCollector.id)
                        ?.let { dataController.toJson(SubjectPreference::class.java, it) },
            ),
        )
    }

    override fun onFailure(message: String) {
        // The renderer is cleaned before the failure event is sent and before listener hears of
        // the failure.
        cleanRenderer()

        analyticsService.sendEvent(
            PreferenceCollectorFailed(
                millisSinceStarted = System.currentTimeMillis() - preferenceCollectorStartedMillis,
                prefCollectorId = subjectPreferenceCollector.id,
                complianceMode = sharedPreferencesDataProvider.appComplianceMode,
                prefCollectionId = preferenceCollectionId,
                reason = message,
            ),
        )

        listener.onFailure(message)
    }

    override fun onScreenShown(preferenceCollectorId: String) {
        // The Shown event is sent before rendererController.show is asked to display the page.
        analyticsService.sendEvent(
            PreferenceCollectorShown(
                millisSinceStarted = System.currentTimeMillis() - preferenceCollectorStartedMillis,
                prefCollectorId = subjectPreferenceCollector.id,
                complianceMode = sharedPreferencesDataProvider.appComplianceMode,
                prefCollectionId = preferenceCollectionId,
            ),
        )

        rendererController.show()
    }

    override fun onClosed() {
        // Without an earlier onSuccess, a close is reported as a failure with a fixed reason
        // string and then passed to listener.onClosed.
        if (isAlreadyCompleted) {
            log.debug("onClosed - alreadyCompleted, returning")
            return
        }

        analyticsService.sendEvent(
            PreferenceCollectorFailed(
                millisSinceStarted = System.currentTimeMillis() - preferenceCollectorStartedMillis,
                prefCollectorId = subjectPreferenceCollector.id,
                complianceMode = sharedPreferencesDataProvider.appComplianceMode,
                prefCollectionId = preferenceCollectionId,
                reason = "renderer-closed-mid-collection",
            ),
        )

        listener.onClosed()
    }

    private fun cleanRenderer() {
        rendererController.clean()
    }

    private fun firePreferenceCollectorStartedEvent() {
        // Records the start time that all later duration fields use, then sends the Started event,
        // which itself carries no duration.
        preferenceCollectorStartedMillis = System.currentTimeMillis()

        analyticsService.sendEvent(
            PreferenceCollectorStarted(
                prefCollectorId = subjectPreferenceCollector.id,
                complianceMode = sharedPreferencesDataProvider.appComplianceMode,
                prefCollectionId = preferenceCollectionId,
            ),
        )
    }
}
