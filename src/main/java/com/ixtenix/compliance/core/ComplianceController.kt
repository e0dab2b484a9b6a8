/*
 * Acts as the single entry point of the compliance core: it builds every collaborator, exposes
 * them through the Compliance interface and receives their callbacks as listener. Construction
 * creates one JSON parser and one shared-preferences provider and passes them into the
 * persistence, checker, collector, settings, updater and transformer objects, several of which
 * also get this controller as their callback target. A state refresh flows from updateState to the
 * UpdateStateController and back through onStateUpdated, which notifies the registered listeners.
 * Collection and settings each create a fresh renderer and hand off to their controller, with the
 * alreadyCollecting and settingsShowing flags keeping the two flows from overlapping and letting
 * onResume restart an interrupted one. Most public methods assert they run on the UI thread.
 */
package com.ixtenix.compliance.core

import android.app.Activity
import android.content.Context
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.compliance.api.ComplianceChecker
import com.ixtenix.compliance.api.ComplianceListener
import com.ixtenix.compliance.api.data.AppContext
import com.ixtenix.compliance.api.data.Preference
import com.ixtenix.compliance.api.data.Preferences
import com.ixtenix.compliance.api.data.SubjectContext
import com.ixtenix.compliance.api.service.analytics.AnalyticsService
import com.ixtenix.compliance.api.service.networking.NetworkingService
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.checker.evaluator.factory.EvaluatorFactory
import com.ixtenix.compliance.core.checker.factory.ComplianceCheckerFactory
import com.ixtenix.compliance.core.checker.factory.DefaultComplianceCheckerFactory
import com.ixtenix.compliance.core.collector.Initiator
import com.ixtenix.compliance.core.collector.PreferenceCollectorController
import com.ixtenix.compliance.core.collector.PreferenceCollectorListener
import com.ixtenix.compliance.core.collector.PreferenceSettingsController
import com.ixtenix.compliance.core.collector.PreferenceSettingsListener
import com.ixtenix.compliance.core.collector.PreferenceStateController
import com.ixtenix.compliance.core.collector.SystemConsentStatusListener
import com.ixtenix.compliance.core.data.external.PreferenceImpl
import com.ixtenix.compliance.core.data.internal.O7DataController
import com.ixtenix.compliance.core.data.internal.O7DataProvider
import com.ixtenix.compliance.core.data.internal.SystemDataController
import com.ixtenix.compliance.core.data.internal.SystemDataProvider
import com.ixtenix.compliance.core.data.internal.persistence.JsonParser
import com.ixtenix.compliance.core.data.internal.persistence.MoshiParser
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceController
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceDataControllerImpl
import com.ixtenix.compliance.core.data.internal.persistence.file.LocalFileContentProvider
import com.ixtenix.compliance.core.data.internal.persistence.file.LocalFilePersistenceController
import com.ixtenix.compliance.core.data.internal.persistence.model.DynamicJsonAdapter
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferenceMigrator
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.ixtenix.compliance.core.data.internal.subject.InternalSubjectPreferenceData
import com.ixtenix.compliance.core.data.internal.subject.InternalSubjectPreferenceDataImpl
import com.ixtenix.compliance.core.obsoletedata.ObsoleteDataTransformerController
import com.ixtenix.compliance.core.renderer.ComplianceRendererController
import com.ixtenix.compliance.core.state.IabDataVisibilityUpdater
import com.ixtenix.compliance.core.state.UpdateStateController
import com.ixtenix.compliance.core.state.UpdateStateListener
import com.ixtenix.compliance.core.state.updater.BaseUpdater
import com.ixtenix.compliance.core.state.updater.ComplianceStateUpdater
import com.ixtenix.compliance.core.state.updater.ComplianceWebAppUpdater
import com.ixtenix.compliance.core.state.updater.GlobalVendorListUpdater
import com.ixtenix.compliance.core.state.updater.TimeLimitHelper
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.inventory.renderer.ThreadUtils
import com.squareup.moshi.Moshi
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The constructor is declared to throw IOException for Java callers; the init block's order
 * matters because each collaborator takes the ones built before it as arguments.
 */
internal class ComplianceController @Throws(IOException::class) constructor(
    context: Context, analyticsService: AnalyticsService,
    networkingService: NetworkingService
) : Compliance, UpdateStateListener, PreferenceCollectorListener,
    PreferenceSettingsListener, SystemConsentStatusListener {

    /**
     * Logger name comes from O7_COMPLIANCE_LOGGER, so all core logging shares one tag.
     */
    private val log: Logger = LoggerFactory.getLogger(O7_COMPLIANCE_LOGGER)

    /**
     * Adds and removes happen on the UI thread, but every notify loop iterates a snapshot, so
     * changing the list mid-loop does not throw.
     */
    private val listeners = CopyOnWriteArrayList<ComplianceListener>()
    /**
     * Remembered so onResume can restart the same collector; it is written in the same call that
     * sets alreadyCollecting, so by the time onResume reads it, it holds the id of the last
     * started collection.
     */
    private var lastCollectedPreferenceCollectorId: String = "all"

    /**
     * One Moshi instance with DynamicJsonAdapter registered backs the single jsonParser shared by
     * all persistence, updater and renderer code.
     */
    private val moshi = Moshi.Builder().add(
        DynamicJsonAdapter
    ).build()

    private val jsonParser: JsonParser = MoshiParser(moshi)

    /**
     * Receives this, which implements SystemConsentStatusListener, while the controller is still
     * being constructed.
     */
    private val systemDataProvider: SystemDataProvider =
        SystemDataController(this, context)
    private val o7DataProvider: O7DataProvider =
        O7DataController(context)

    /**
     * Shared by nearly every collaborator; it holds the flags this class reads and writes, such as
     * freshInstall, hasStateBeenCollected and the collection initiator.
     */
    private val sharedPreferenceDataProvider = SharedPreferencesDataProvider(context, SharedPreferenceMigrator(), jsonParser)

    private val checkerFactory: ComplianceCheckerFactory
    private val persistenceDataController: PersistenceDataController
    private val internalSubjectPreferenceData: InternalSubjectPreferenceData
    private val evaluatorFactory: EvaluatorFactory = EvaluatorFactory()
    private val preferenceCollectorController: PreferenceCollectorController
    /**
     * Replaced each time collection or settings start; the previous instance is cleaned first, so
     * at most one renderer is live.
     */
    private var complianceRendererController: ComplianceRendererController? = null
    private val preferenceSettingsController: PreferenceSettingsController
    override val preferences: Preferences

    private val obsoleteDataTransformer: ObsoleteDataTransformerController
    private val iabDataVisibilityUpdater: IabDataVisibilityUpdater
    private val stateUpdater: UpdateStateController
    /**
     * Assigned only at the end of init, after obsolete data has been transformed.
     */
    private var preferenceStateController: PreferenceStateController

    /**
     * True from the start of a collection until onPreferencesCollected; blocks a second collection
     * and makes updateState skip the network refresh.
     */
    private var alreadyCollecting: Boolean = false
    /**
     * True while settings are shown; a forced close leaves it set so onResume reopens settings.
     */
    private var settingsShowing: Boolean = false

    init {
        val localFileContentProvider = LocalFileContentProvider(context)

        // File-backed storage; it is not used directly but wrapped by persistenceDataController
        // together with the shared preferences.
        val internalPersistenceDataController: PersistenceController = LocalFilePersistenceController(
            localFileContentProvider,
            jsonParser,
            analyticsService,
            context
        )

        persistenceDataController = PersistenceDataControllerImpl(
            internalPersistenceDataController,
            sharedPreferenceDataProvider,
            jsonParser
        )

        internalSubjectPreferenceData = InternalSubjectPreferenceDataImpl(
            sharedPreferenceDataProvider
        )

        // Every checker access goes through this factory, so each checker sees the current
        // persisted and system data.
        checkerFactory = DefaultComplianceCheckerFactory(
            systemDataProvider,
            persistenceDataController,
            sharedPreferenceDataProvider,
            evaluatorFactory
        )

        // Gets this as PreferenceCollectorListener, so collection results come back through
        // onPreferencesCollected and onPreferenceCollectorSuccessful.
        preferenceCollectorController = PreferenceCollectorController(
            sharedPreferenceDataProvider,
            analyticsService,
            persistenceDataController,
            this,
            evaluatorFactory,
            systemDataProvider,
            o7DataProvider,
            jsonParser
        )

        // Needs preferenceCollectorController, so it must be built after it; this is its
        // PreferenceSettingsListener.
        preferenceSettingsController = PreferenceSettingsController(
            sharedPreferenceDataProvider,
            persistenceDataController,
            preferenceCollectorController,
            checkerFactory,
            this
        )

        preferences = PreferenceImpl(
            systemDataProvider,
            internalSubjectPreferenceData,
            persistenceDataController,
            checkerFactory
        )

        // Needs the public preferences object, so it must come after it.
        obsoleteDataTransformer = ObsoleteDataTransformerController(
            context,
            jsonParser,
            persistenceDataController,
            sharedPreferenceDataProvider,
            preferences
        )

        iabDataVisibilityUpdater = IabDataVisibilityUpdater(
            systemDataProvider,
            checkerFactory,
            sharedPreferenceDataProvider
        )

        // The state, vendor-list and web-app updaters all share the same providers;
        // UpdateStateController receives them as one list.
        val updaters = listOf<BaseUpdater>(
            ComplianceStateUpdater(
                analyticsService,
                jsonParser,
                networkingService,
                sharedPreferenceDataProvider,
                persistenceDataController,
                TimeLimitHelper(),
                preferenceCollectorController
            ),
            GlobalVendorListUpdater(
                analyticsService,
                context,
                networkingService,
                sharedPreferenceDataProvider,
                persistenceDataController,
                jsonParser
            ),
            ComplianceWebAppUpdater(
                analyticsService,
                jsonParser,
                context,
                networkingService,
                sharedPreferenceDataProvider,
                persistenceDataController
            )
        )


        // Holds this as UpdateStateListener, which is how onStateUpdated is reached after an
        // asynchronous refresh.
        stateUpdater = UpdateStateController(
            context,
            this,
            sharedPreferenceDataProvider,
            persistenceDataController,
            analyticsService,
            updaters
        )

        FelisErrorReporting.reportBreadcrumb("[ComplianceController] initialise")
        // Runs only while the freshInstall flag is still false; setting it to true makes later
        // constructions skip this block, so protected mode and the INSTALL initiator are written
        // once.
        if (!sharedPreferenceDataProvider.freshInstall) {
            sharedPreferenceDataProvider.freshInstall = true
            sharedPreferenceDataProvider.appComplianceMode = ComplianceMode.PROTECTED
            sharedPreferenceDataProvider.preferenceCollectionInitiator = Initiator.INSTALL.name
        }

        // Runs on every construction, after the first-run defaults are written and before the
        // state controller is created.
        obsoleteDataTransformer.transformData()

        preferenceStateController = PreferenceStateController(preferences, checkerFactory)

    }

    /**
     * A new checker is created on every read, so callers should not expect the same instance
     * twice.
     */
    override val checker: ComplianceChecker
        get() = checkerFactory.createComplianceChecker()

    /**
     * When a collection is in progress the network refresh is skipped and listeners just get
     * onStateUpdated with the current data.
     */
    override fun updateState(subjectContext: SubjectContext) {
        log.debug("updateState")
        ThreadUtils.ensureUiThread()
        if (alreadyCollecting) {
            log.debug("updateState - in the middle of preference collection")
            onStateUpdated()
            return
        }

        // A false result means nothing will run, so completion is reported here; on true nothing
        // more is called and onStateUpdated is left to the UpdateStateController.
        if (!stateUpdater.updateState(subjectContext)) {
            log.debug("updateState - no changes")
            onStateUpdated()
        }
    }

    /**
     * Order matters: visibility data is refreshed and the collected flag set before listeners hear
     * of the update, then changed preferences, then readiness.
     */
    override fun onStateUpdated() {
        log.debug("onStateUpdated")
        ThreadUtils.ensureUiThread()
        iabDataVisibilityUpdater.update()
        sharedPreferenceDataProvider.hasStateBeenCollected = true
        notifyUpdated(listeners)
        // A null result means nothing changed, so no change callback is sent.
        preferenceStateController.getChangedPreferences()?.let { notifyPreferencesChanged(listeners, it) }
        // Readiness is announced only when neither flow is active, so listeners are not asked to
        // start a collection on top of one already running.
        if (!alreadyCollecting
            && !settingsShowing
            && preferenceCollectorController.canCollect()) {
            log.debug("onStateUpdated - on collection ready")
            notifyCollectionReady(listeners)
        }
    }

    override fun collectPreferences(
        activity: Activity,
        appContext: AppContext,
        preferenceCollectorId: String
    ) {
        log.debug("collectPreferences")
        ThreadUtils.ensureUiThread()
        collectPreferencesInternal(activity, preferenceCollectorId, appContext)
    }

    /**
     * Not tied to the UI thread; the state is persisted and forwarded only if a renderer currently
     * exists.
     */
    override fun networkStateChanged(available: Boolean) {
        log.debug("network state changed: $available")
        sharedPreferenceDataProvider.lastKnownNetworkState = available
        complianceRendererController?.notifyNetworkStateDataChanged(available)
    }

    private fun collectPreferencesInternal(
        activity: Activity,
        preferenceCollectorId: String,
        appContext: AppContext? = null,
    ) {
        ThreadUtils.ensureUiThread()
        // Called before the checks below, so the state controller is told a collection started
        // even when it ends up refused.
        preferenceStateController.onCollectionStarted()
        // Refusal still calls onPreferencesCollected, so listeners always get a completion
        // callback; a duplicate call while collecting returns silently instead.
        if (!preferenceCollectorController.canCollect()) {
            log.debug("collectPreferencesInternal - Can't collect, returning...")
            onPreferencesCollected()
            return
        }
        if (alreadyCollecting) {
            log.debug("collectPreferencesInternal - Already collecting")
            return
        }
        alreadyCollecting = true
        lastCollectedPreferenceCollectorId = preferenceCollectorId
        var initiator: Initiator? = null
        // The stored name is turned back into an Initiator with valueOf, which throws
        // IllegalArgumentException for a string that is no enum name; a PREFERENCE_SETTINGS
        // initiator is cleared from storage and passed on as null, while for example the INSTALL
        // value written on first run is passed through unchanged.
        sharedPreferenceDataProvider.preferenceCollectionInitiator?.also {
            initiator = Initiator.valueOf(it)
            if (initiator == Initiator.PREFERENCE_SETTINGS) {
                sharedPreferenceDataProvider.preferenceCollectionInitiator = null
                initiator = null
            }
        }

        complianceRendererController?.clean()
        // The false flag marks a collection renderer; settings build theirs with true.
        complianceRendererController = ComplianceRendererController(
            activity,
            jsonParser,
            false,
            sharedPreferenceDataProvider
        )
        // The renderer was assigned just above, so the non-null assertion holds here.
        preferenceCollectorController.collectPreferences(
            complianceRendererController!!,
            appContext,
            preferenceCollectorId,
            initiator
        )
    }

    /**
     * Only logs and asserts the thread; no state changes on pause.
     */
    override fun onPause() {
        log.debug("onPause")
        ThreadUtils.ensureUiThread()
    }

    override fun onResume(activity: Activity) {
        log.debug("onResume")
        ThreadUtils.ensureUiThread()
        // Visibility data is refreshed on every resume before any flow decision.
        iabDataVisibilityUpdater.update()
        // Priority on resume is an interrupted collection first, then interrupted settings, then a
        // readiness callback.
        if (alreadyCollecting) {
            log.debug("onResume - collect preferences")
            //resume collection
            alreadyCollecting = false
            FelisErrorReporting.reportBreadcrumb("[ComplianceController] onResume - mid-collection")
            collectPreferencesInternal(activity, lastCollectedPreferenceCollectorId)
        } else if (settingsShowing) {
            log.debug("onResume - show settings")
            //resume settings
            settingsShowing = false
            FelisErrorReporting.reportBreadcrumb("[ComplianceController] onResume - settings-mid-collection")
            showPreferenceSettingsInternal(activity)
        } else if (preferenceCollectorController.canCollect()
            && sharedPreferenceDataProvider.hasStateBeenCollected) {
            log.debug("onResume - on collection ready")
            notifyCollectionReady(listeners)
        }
    }

    override fun onPreferencesCollected() {
        log.debug("onPreferencesCollected")
        ThreadUtils.ensureUiThread()
        // Both flags are cleared here, so this ends either flow.
        alreadyCollecting = false
        settingsShowing = false
        iabDataVisibilityUpdater.update()
        preferenceStateController.getChangedPreferences()?.let { notifyPreferencesChanged(listeners, it) }
        notifyCollectionCompleted(listeners)
    }

    override fun onPreferenceCollectorSuccessful() {
        preferenceStateController.onCollectorSuccess()
    }

    /**
     * Unlike collection, a refusal in the internal call sends no callback to listeners.
     */
    override fun showPreferenceSettings(activity: Activity, appContext: AppContext) {
        log.debug("showPreferenceSettings")
        ThreadUtils.ensureUiThread()
        showPreferenceSettingsInternal(activity, appContext)
    }

    private fun showPreferenceSettingsInternal(activity: Activity, appContext: AppContext? = null) {
        ThreadUtils.ensureUiThread()
        log.debug("showPreferenceSettingsInternal")
        if (!preferenceSettingsController.canShow()) {
            log.debug("showPreferenceSettingsInternal - can't show, returning...")
            return
        }
        if (settingsShowing) {
            log.debug("showPreferenceSettingsInternal - already showing, return")
            return
        }
        settingsShowing = true
        complianceRendererController?.clean()
        complianceRendererController = ComplianceRendererController(
            activity,
            jsonParser,
            true,
            sharedPreferenceDataProvider
        )
        preferenceSettingsController.show(complianceRendererController!!, appContext)
    }

    /**
     * A forced close leaves settingsShowing true, so the next onResume shows the settings again; a
     * normal close ends the flow.
     */
    override fun onPreferenceSettingsClosed(forced: Boolean) {
        log.debug("onPreferenceSettingsClosed - forced = {}", forced)
        if (!forced) {
            settingsShowing = false
        }
    }

    override val complianceConfigVersion: String
        get() = "2.3.0"

    /**
     * Listeners hear only of actual changes: with a cached false and a new true, true is stored
     * and SYSTEM_CONSENT_ENABLED_VALUE is reported, while a second true does nothing.
     */
    override fun onSystemConsentStatusCollected(isLimitedAdTrackingEnabled: Boolean) {
        val cachedLimitAdTrackingEnabled = sharedPreferenceDataProvider.cachedLimitAdTrackingEnabled
        if (isLimitedAdTrackingEnabled != cachedLimitAdTrackingEnabled) {
            sharedPreferenceDataProvider.cachedLimitAdTrackingEnabled = isLimitedAdTrackingEnabled
            notifyPreferencesChanged(listeners, listOf(Preference.SYSTEM_CONSENT_ENABLED_VALUE))
        }
    }

    override fun addListener(listener: ComplianceListener) {
        ThreadUtils.ensureUiThread()
        listeners.add(listener)
    }

    /**
     * Unlike the other public calls, this one does not assert the UI thread.
     */
    override fun canShowPreferenceSettings(): Boolean {
        log.debug("canShowPreferenceSettings")
        return preferenceSettingsController.canShow()
    }

    override fun removeListener(listener: ComplianceListener) {
        ThreadUtils.ensureUiThread()
        listeners.remove(listener)
    }

    /**
     * Listeners are called in registration order; the list is copy-on-write, so a listener may add
     * or remove itself from inside a callback.
     */
    private fun notifyUpdated(complianceListeners: List<ComplianceListener>) {
        for (complianceListener in complianceListeners) {
            complianceListener.onStateUpdated()
        }
    }

    /**
     * The same changedPreferences list instance is passed to every listener.
     */
    private fun notifyPreferencesChanged(complianceListeners: List<ComplianceListener>, changedPreferences: List<Preference>) {
        for (complianceListener in complianceListeners) {
            complianceListener.onPreferencesChanged(changedPreferences)
        }
    }

    private fun notifyCollectionReady(complianceListeners: List<ComplianceListener>) {
        for (complianceListener in complianceListeners) {
            complianceListener.onPreferenceCollectionReady()
        }
    }

    private fun notifyCollectionCompleted(complianceListeners: List<ComplianceListener>) {
        for (complianceListener in complianceListeners) {
            complianceListener.onPreferenceCollectionCompleted()
        }
    }
}
