/*
 * Decides whether the preference settings entry may be shown, and opens it. When exactly one
 * editable collector exists, show goes straight to collection through
 * PreferenceCollectorController. Otherwise it loads a settings page that lists the editable
 * collectors. When that page returns a chosen collector id, onSuccess starts collection for it.
 * Close callbacks are passed on to PreferenceSettingsListener with a flag that tells which kind of
 * close happened.
 */
package com.ixtenix.compliance.core.collector

import com.ixtenix.compliance.api.data.AppContext
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.checker.factory.ComplianceCheckerFactory
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorPayload
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.ixtenix.compliance.core.renderer.ComplianceRendererController
import com.ixtenix.compliance.core.renderer.ComplianceRendererListener
import org.slf4j.LoggerFactory

/**
 * Used both as the id of the data sent to the settings page and as that page's URL fragment.
 */
private const val PREFERENCE_SETTINGS_ID = "preference-settings"

class PreferenceSettingsController(
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    private val persistenceDataController: PersistenceDataController,
    private val preferenceCollectorController: PreferenceCollectorController,
    private val complianceCheckerFactory: ComplianceCheckerFactory,
    private val listener: PreferenceSettingsListener,
) : ComplianceRendererListener {
    private val log = LoggerFactory.getLogger("O7Compliance")

    /**
     * Assigned only in show; onSuccess and onScreenShown read it, so calling either of them before
     * show throws UninitializedPropertyAccessException.
     */
    private lateinit var rendererController: ComplianceRendererController
    /**
     * Kept across show calls: a null argument leaves the earlier value in place, and the
     * multi-collector branch requires it to be non-null.
     */
    private var appContext: AppContext? = null

    /**
     * A collector is editable when it is eligible for the PREFERENCE_SETTINGS initiator and also
     * passes canShowPreferenceCollector; canShow and show each recompute the list.
     */
    private fun getEditablePreferenceCollectors(): List<SubjectPreferenceCollector> =
        preferenceCollectorController
            .getEligiblePreferenceCollectors(Initiator.PREFERENCE_SETTINGS)
            .filter { preferenceCollectorController.canShowPreferenceCollector(it) }

    fun canShow(): Boolean {
        // Always check if there is something to show
        val isAnyEditablePreferenceCollectorReadyForShow = getEditablePreferenceCollectors().isNotEmpty()

        // Other general checks
        val isWebBundleReady = sharedPreferencesDataProvider.isWebBundleReady
        val isUnprotectedMode = sharedPreferencesDataProvider.appComplianceMode == ComplianceMode.UNPROTECTED
        // A new compliance checker is created on each call. All four values are computed before
        // the return, so each one appears in the log even when an earlier one is false.
        val isAgeLimitPassed =
            complianceCheckerFactory
                .createComplianceChecker()
                .isAgeLimitPassed()
                .value

        // Log all results and return overall check value
        log.debug(
            "canShow - isAnyEditablePreferenceCollectorReadyForShow = {}, isWebBundleReady = {}, isUnprotectedMode = {}, isAgeLimitPassed = {}",
            isAnyEditablePreferenceCollectorReadyForShow,
            isWebBundleReady,
            isUnprotectedMode,
            isAgeLimitPassed,
        )

        // Returns true only when all four checks hold; for example, a ready bundle and a passed
        // age limit still give false when the mode is not UNPROTECTED.
        return isAnyEditablePreferenceCollectorReadyForShow &&
            isWebBundleReady &&
            isUnprotectedMode &&
            isAgeLimitPassed
    }

    fun show(
        rendererController: ComplianceRendererController,
        appContext: AppContext?,
    ) {
        // Stored before branching so that later renderer callbacks can reach the controller.
        this.rendererController = rendererController
        if (appContext != null) {
            this.appContext = appContext
        }

        val editablePreferenceCollectors = getEditablePreferenceCollectors()

        // Exactly one collector skips the settings page; zero or several collectors take the else
        // branch and load the page with that list.
        if (editablePreferenceCollectors.size == 1) {
            // Only one PreferenceCollector is available, do not show the HomeScreen
            val onlyPreferenceCollectorId = editablePreferenceCollectors.first().id

            log.debug("Only [{}] PreferenceCollector available; showing it directly", onlyPreferenceCollectorId)
            // Records the initiator name in shared preferences before collection starts, as
            // onSuccess also does.
            sharedPreferencesDataProvider.preferenceCollectionInitiator = Initiator.PREFERENCE_SETTINGS.name
            // Passes the appContext argument as given, which may be null, rather than the stored
            // field.
            preferenceCollectorController.collectPreferences(
                rendererController = rendererController,
                appContext = appContext,
                preferenceCollectorId = onlyPreferenceCollectorId,
                initiator = Initiator.PREFERENCE_SETTINGS,
                showLoadingSpinner = true,
            )
        } else {
            val originalPayload: PreferenceCollectorPayload = persistenceDataController.getPreferenceCollectorPayload()
            // Copies the stored payload and replaces only subjectPreferenceCollectors with the
            // editable list, so the page lists just the collectors the user may change.
            val settingsSpecificPayload =
                with(originalPayload) {
                    PreferenceCollectorPayload(
                        activeRegulation = activeRegulation,
                        complianceModuleVersion = complianceModuleVersion,
                        subjectPreferenceCollectors = editablePreferenceCollectors,
                        subjectPreferences = subjectPreferences,
                        complianceChecks = complianceChecks,
                        nonIabVendors = nonIabVendors,
                        localStorage = localStorage,
                        globalVendorList = globalVendorList,
                        selectedPreferenceCollectorId = selectedPreferenceCollectorId,
                    )
                }

            val data = PreferenceCollectorData(PREFERENCE_SETTINGS_ID, settingsSpecificPayload)

            val json = persistenceDataController.toJson(PreferenceCollectorData::class.java, data)
            // Throws if show has never been given a non-null appContext.
            val url =
                PreferenceScreenUrl(
                    this.appContext!!,
                    subPage = PREFERENCE_SETTINGS_ID,
                ).url

            log.debug("url = {}", url)
            log.debug("data json = {}", json)

            rendererController.evaluate(content = url, dataJson = json, listener = this, showLoadingSpinner = true)
        }
    }

    /**
     * The settings page returns its choice in payload.selectedPreferenceCollectorId, and a missing
     * payload or id throws. Collection then starts with the stored appContext and the default
     * spinner setting.
     */
    override fun onSuccess(preferenceCollectorData: PreferenceCollectorData) {
        sharedPreferencesDataProvider.preferenceCollectionInitiator = Initiator.PREFERENCE_SETTINGS.name
        preferenceCollectorController.collectPreferences(
            rendererController = rendererController,
            appContext = appContext,
            preferenceCollectorId = preferenceCollectorData.payload!!.selectedPreferenceCollectorId!!,
            initiator = Initiator.PREFERENCE_SETTINGS,
        )
    }

    /**
     * A failure is only logged: listener is not told, and the renderer is not cleaned here.
     */
    override fun onFailure(message: String) {
        log.debug("error = {}", message)
    }

    override fun onScreenShown(screenId: String) {
        log.debug("onScreenShown")
        rendererController.show()
    }

    /**
     * forced is false for a screen close and true for onClosed, which lets the listener tell the
     * two apart.
     */
    override fun onScreenClosed() {
        log.debug("onScreenClosed")
        listener.onPreferenceSettingsClosed(forced = false)
    }

    override fun onClosed() {
        log.debug("onClosed")
        listener.onPreferenceSettingsClosed(forced = true)
    }
}
