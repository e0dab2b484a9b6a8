/*
 * Runs one pass of preference collection: it picks subject preference collectors from the
 * persisted compliance config, keeps those that may be shown, and presents them one at a time
 * through a PreferenceCollectorPresenter. It is the presenter's renderer listener, so each success
 * persists the payload, drops the shown collector from the queue and shows the next one.
 * collectPreferences must run first because it sets the lateinit renderer controller, app context
 * and queue. The started, completed and failed analytics events all use the collection id and
 * start time stored when the pass starts.
 */
package com.ixtenix.compliance.core.collector

import com.ixtenix.compliance.api.data.AppContext
import com.ixtenix.compliance.api.service.analytics.AnalyticsService
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.analytics.PreferenceCollectionCompleted
import com.ixtenix.compliance.core.analytics.PreferenceCollectionCompletedEventData
import com.ixtenix.compliance.core.analytics.PreferenceCollectionFailed
import com.ixtenix.compliance.core.analytics.PreferenceCollectionStarted
import com.ixtenix.compliance.core.checker.evaluator.factory.EvaluatorFactory
import com.ixtenix.compliance.core.data.internal.O7DataProvider
import com.ixtenix.compliance.core.data.internal.SystemDataProvider
import com.ixtenix.compliance.core.data.internal.limitedAdvertisingId
import com.ixtenix.compliance.core.data.internal.persistence.JsonParser
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.ixtenix.compliance.core.renderer.ComplianceRendererController
import com.ixtenix.compliance.core.renderer.ComplianceRendererListener
import java.io.IOException
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Class responsible for controlling {@link PreferenceCollectorPresenter} usage
 */
class PreferenceCollectorController(
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    private val analyticsService: AnalyticsService,
    private val persistenceDataController: PersistenceDataController,
    private val listener: PreferenceCollectorListener,
    private val evaluatorFactory: EvaluatorFactory,
    private val systemDataProvider: SystemDataProvider,
    private val o7DataProvider: O7DataProvider,
    private val jsonParser: JsonParser
) : ComplianceRendererListener {
    private val log: Logger = LoggerFactory.getLogger("O7Compliance")

    /**
     * Set by every collectPreferences call and handed to each presenter; showPreferenceCollector
     * cleans it once the queue is empty.
     */
    private lateinit var rendererController: ComplianceRendererController
    /**
     * Replaced only when collectPreferences receives a non-null context, so a null argument keeps
     * the previous one.
     */
    private lateinit var appContext: AppContext
    /**
     * Queue of collectors still to handle; index 0 is the one being shown, and onSuccess relies on
     * that when it removes the head.
     */
    private lateinit var eligiblePreferenceCollectorsLeft: MutableList<SubjectPreferenceCollector>

    /**
     * Both stay -1 until fireCollectionStartedEvent sets them, and the completed and failed events
     * compute their duration from the start time.
     */
    private var preferenceCollectionId = -1L
    private var preferenceCollectionStartedMillis = -1L


    /**
     * Uses the defaults (no initiator, all collectors), so only collectors with show set count,
     * and only if at least one passes its evaluators and the web bundle is ready.
     */
    fun canCollect(): Boolean {
        val isAnyPreferenceCollectorReadyForCollection = getEligiblePreferenceCollectors()
            .any { canShowPreferenceCollector(it) }
        val isWebBundleReady = sharedPreferencesDataProvider.isWebBundleReady

        log.debug(
            "canCollect - isAnyPreferenceCollectorReadyForCollection = {}, isWebBundleReady = {}",
            isAnyPreferenceCollectorReadyForCollection, isWebBundleReady
        )

        return isAnyPreferenceCollectorReadyForCollection && isWebBundleReady
    }

    fun collectPreferences(
        rendererController: ComplianceRendererController,
        appContext: AppContext?,
        preferenceCollectorId: String,
        initiator: Initiator? = null,
        showLoadingSpinner: Boolean = false
    ) {
        log.debug("collectPreferences")

        this.rendererController = rendererController
        // A null context leaves the stored one unchanged instead of clearing it.
        appContext?.let { this.appContext = it }
        // An id of "all" takes every configured collector; any other id yields at most the one
        // collector with that id.
        this.eligiblePreferenceCollectorsLeft = getEligiblePreferenceCollectors(initiator, preferenceCollectorId)

        log.debug("preference collectors eligible for show: {}", this.eligiblePreferenceCollectorsLeft.map { it.id })

        // With nothing eligible, no analytics event is sent; the incomplete-collection marker is
        // cleared and the listener is told collection is done.
        if (eligiblePreferenceCollectorsLeft.isNotEmpty()) {
            fireCollectionStartedEvent(initiator)
            showPreferenceCollector(showLoadingSpinner)
        } else {
            log.debug("collectPreferences - no eligible preference collectors")
            sharedPreferencesDataProvider.preferenceCollectionInitiator = null
            listener.onPreferencesCollected()
        }
    }

    /**
     * Works through the queue recursively, one collector per call. Once the queue is empty it
     * cleans the renderer, fires the completed event and notifies the listener.
     */
    private fun showPreferenceCollector(showLoadingSpinner: Boolean = false) {
        if (eligiblePreferenceCollectorsLeft.isEmpty()) {
            log.debug("showPreferenceCollector - No more preference collectors")
            rendererController.clean()
            fireCollectionCompletedEvent()
            listener.onPreferencesCollected()
            return
        }

        val preferenceCollector = eligiblePreferenceCollectorsLeft[0]

        // A collector whose evaluators fail is dropped without being shown, and the next one is
        // tried without a spinner, so only the first collector can show one.
        if (!canShowPreferenceCollector(preferenceCollector)) {
            log.debug("showPreferenceCollector - show not allowed for {}", preferenceCollector.id)
            eligiblePreferenceCollectorsLeft.removeAt(0)
            showPreferenceCollector(showLoadingSpinner = false)
        } else {
            val preferenceCollectorPresenter: PreferenceCollectorPresenter = createPreferenceCollectorPresenter(
                preferenceCollector
            )

            // The presenter reports back through onSuccess, onFailure or onClosed because this
            // controller is passed as its listener.
            preferenceCollectorPresenter.start(showLoadingSpinner)
        }
    }

    /**
     * A collector is kept if show is true, or if it is editable and the request comes from
     * preference settings. For example, a collector with show false and editable true is kept only
     * for PREFERENCE_SETTINGS.
     */
    fun getEligiblePreferenceCollectors(
        initiator: Initiator? = null,
        preferenceCollectorId: String = "all"
    ): MutableList<SubjectPreferenceCollector> =
        getPreferenceCollectors(preferenceCollectorId)
            .filter { it.show || (initiator == Initiator.PREFERENCE_SETTINGS && it.editable) }
            .toMutableList()

    /**
     * The evaluators are combined with all, so a null or empty dependency list means the collector
     * can always be shown.
     */
    fun canShowPreferenceCollector(preferenceCollector: SubjectPreferenceCollector): Boolean =
        preferenceCollector.dependsOnEvaluators.orEmpty().all {
            evaluatorFactory.provideEvaluator(it.id, sharedPreferencesDataProvider).evaluate(it)
        }

    /**
     * The order matters: the payload is persisted before the head is removed and marked shown, and
     * only then is the next collector shown. A null payload throws here because of the !!
     * operator.
     */
    @Throws(IOException::class)
    override fun onSuccess(data: PreferenceCollectorData) {
        listener.onPreferenceCollectorSuccessful()

        persistenceDataController.persistPreferenceCollectorPayload(data.payload!!)

        updateShownPreferenceCollector()
        showPreferenceCollector(showLoadingSpinner = false)
    }

    /**
     * Notifies the listener without a completed event and without clearing the stored initiator,
     * so an INCOMPLETE_COLLECTION marker written at start stays in place.
     */
    override fun onFailure(message: String) {
        log.debug("onFailure - error = {}", message)
        listener.onPreferencesCollected()
    }

    /**
     * A missing collector list or an unknown id both give an empty list.
     */
    private fun getPreferenceCollectors(preferenceCollectorId: String): List<SubjectPreferenceCollector> =
        persistenceDataController.complianceModuleConfig.subjectPreferenceCollectors?.let {
            if (preferenceCollectorId == "all") it
            else it.firstOrNull { collector -> collector.id == preferenceCollectorId }?.let { collector ->
                listOf(collector)
            }
        }.orEmpty()

    @Throws(IOException::class)
    private fun updateShownPreferenceCollector() {
        // Removes the head, assuming it is the collector that just succeeded.
        val preferenceCollectorIdShown = eligiblePreferenceCollectorsLeft.removeAt(0).id

        // Setting show to false and persisting the config keeps this collector out of later
        // default passes; it can come back only as an editable collector from settings.
        persistenceDataController.complianceModuleConfig.apply {
            subjectPreferenceCollectors?.let { preferenceCollectors ->
                preferenceCollectors.firstOrNull { it.id == preferenceCollectorIdShown }?.show = false
            }
            persistenceDataController.persistComplianceModuleConfig(this)
        }
    }

    override fun onScreenShown(preferenceCollectorId: String) {
        log.debug("onScreenShown - collector = {}", preferenceCollectorId)
    }

    override fun onScreenClosed() {
        log.debug("onScreenClosed")
    }

    /**
     * Sends only a failed event with the time since start; neither the listener nor the stored
     * initiator is touched.
     */
    override fun onClosed() {
        log.debug("onClosed")

        analyticsService.sendEvent(
            PreferenceCollectionFailed(
                System.currentTimeMillis() - preferenceCollectionStartedMillis,
                sharedPreferencesDataProvider.appComplianceMode,
                preferenceCollectionId,
                "renderer-closed-mid-collection"
            )
        )
    }

    /**
     * Stores the collection id and start time used by the later events. A null initiator is
     * reported as LEGISLATION, but the marker check uses the raw value, so only settings-triggered
     * runs skip writing INCOMPLETE_COLLECTION.
     */
    private fun fireCollectionStartedEvent(initiator: Initiator?) {
        preferenceCollectionId = sharedPreferencesDataProvider.collectionId
        preferenceCollectionStartedMillis = System.currentTimeMillis()

        val safeInitiator = initiator ?: Initiator.LEGISLATION
        log.debug("fireCollectionStartedEvent - initiator = {}", safeInitiator.tag)

        analyticsService.sendEvent(
            PreferenceCollectionStarted(
                sharedPreferencesDataProvider.appComplianceMode,
                preferenceCollectionId,
                safeInitiator,
                persistenceDataController.complianceModuleConfigJson
            )
        )

        // Mark that preference collection started only in case it wasn't triggered from settings
        if (initiator == Initiator.PREFERENCE_SETTINGS) sharedPreferencesDataProvider.preferenceCollectionInitiator =
            null
        else sharedPreferencesDataProvider.preferenceCollectionInitiator = Initiator.INCOMPLETE_COLLECTION.name
    }

    /**
     * Clearing the marker and setting UNPROTECTED happen before the event is built, so the
     * completed event always reports UNPROTECTED.
     */
    private fun fireCollectionCompletedEvent() {
        sharedPreferencesDataProvider.preferenceCollectionInitiator = null
        sharedPreferencesDataProvider.appComplianceMode = ComplianceMode.UNPROTECTED


        // The config passed here already has show set to false for every collector completed in
        // this pass.
        val eventData = PreferenceCollectionCompletedEventData.build(
            advertisingId = systemDataProvider.advertisingIdInfo.limitedAdvertisingId(),
            firebaseId = o7DataProvider.firebaseId,
            config = persistenceDataController.complianceModuleConfig
        )

        analyticsService.sendEvent(
            PreferenceCollectionCompleted(
                System.currentTimeMillis() - preferenceCollectionStartedMillis,
                sharedPreferencesDataProvider.appComplianceMode,
                preferenceCollectionId,
                jsonParser.toJson(
                    PreferenceCollectionCompletedEventData::class.java,
                    eventData
                )
            )
        )
    }

    /**
     * Every presenter in one pass gets the same collection id and this controller as its listener.
     */
    private fun createPreferenceCollectorPresenter(preferenceCollector: SubjectPreferenceCollector): PreferenceCollectorPresenter =
        PreferenceCollectorPresenter(
            preferenceCollectionId = preferenceCollectionId,
            analyticsService = analyticsService,
            sharedPreferencesDataProvider = sharedPreferencesDataProvider,
            listener = this,
            dataController = persistenceDataController,
            subjectPreferenceCollector = preferenceCollector,
            rendererController = rendererController,
            appContext = appContext
        )
}
