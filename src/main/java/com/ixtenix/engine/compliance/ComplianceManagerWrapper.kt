/*
 * Connects the engine to the FelisCore compliance SDK. The injected LifecycleOwner drives the SDK
 * listener and its resume and pause calls. Engine-facing methods answer compliance checks, user
 * age, gender and age-gate state, or open preference screens on the UI thread. Each of these
 * methods first leaves an error-reporting breadcrumb. SDK callbacks for preference collection are
 * passed back to the engine as named messages with empty payloads. The listener is added on
 * ON_CREATE and removed on ON_DESTROY, so callbacks arrive only between those two events.
 */
package com.ixtenix.engine.compliance

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.ixtenix.compliance.api.ComplianceListener
import com.ixtenix.compliance.api.data.AppContext
import com.ixtenix.compliance.api.data.Preference
import com.ixtenix.compliance.api.data.SubjectData
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.funnetworks.ads.AdvertisingIdUtils
import com.ixtenix.funnetworks.util.Util
import java.util.Calendar
import javax.inject.Inject

private const val TAG = "ComplianceManagerWrapper"

class ComplianceManagerWrapper @Inject constructor(
    private val legacyBindingActivity: Activity,
    lifecycleOwner: LifecycleOwner,
    private val engineMessenger: EngineMessenger
) : ComplianceListener, LifecycleObserver {

    init {
        // addObserver brings a new observer up to the owner's current state, so ON_CREATE still
        // reaches this wrapper when it is injected after the owner was created.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        FelisCore.compliance.addListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        // The SDK gets the Activity given at construction, not the lifecycle owner, so the two
        // should refer to the same screen.
        FelisCore.compliance.onResume(legacyBindingActivity)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        FelisCore.compliance.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        FelisCore.compliance.removeListener(this)
    }

    /**
     * Maps an exact, case-sensitive check name from the companion keys to one checker call and
     * returns that result's value; for example "RATE_APP" returns isAppRatingAllowed(id).value,
     * and any other string throws IllegalArgumentException.
     */
    fun isCompliant(complianceCheck: String, id: String): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG, "$complianceCheck - $id")

        val compliance = FelisCore.compliance.checker

        return when (complianceCheck) {
            INTEREST_BASED_ADS -> compliance.isInterestBasedAdvertisingAllowed(id).value
            IN_APP_PURCHASES -> compliance.isInAppPurchaseAllowed(id).value
            THIRD_PARTY_ANALYTICS -> compliance.isThirdPartyAnalyticsAllowed(id).value
            THIRD_PARTY_USER_ACCOUNT -> compliance.isThirdPartyUserAccountAllowed(id).value
            RATE_APP -> compliance.isAppRatingAllowed(id).value
            NON_KIDS_CONTENT -> compliance.isContentAllowed(id).value
            else -> throw IllegalArgumentException("$complianceCheck not supported")
        }
    }

    fun getAdvertisingId(): String {
        FelisErrorReporting.reportBreadcrumb(TAG, "getAdvertisingId")
        return AdvertisingIdUtils.getAdvertisingId()
    }

    fun getUserAge(): Int {
        FelisErrorReporting.reportBreadcrumb(TAG, "getUserAge")
        // Zero means the age is unknown: it is returned when subject data is null or the birth
        // year is not positive.
        var userAge = 0
        val subjectData = FelisCore.compliance.preferences.getSubjectData(SubjectData.Requester.INTERNAL)
        val birthYear = subjectData?.birthYear ?: 0
        if (birthYear > 0) {
            // Only calendar years are subtracted, so a birth year B gives the current year minus B
            // even before the birthday, which can be one more than the true age.
            userAge = Calendar.getInstance().get(Calendar.YEAR) - birthYear
        }

        return userAge
    }

    fun getUserGender(): Int {
        FelisErrorReporting.reportBreadcrumb(TAG, "getUserGender")
        val subjectData = FelisCore.compliance.preferences.getSubjectData(SubjectData.Requester.INTERNAL)
        val gender = SubjectData.Gender.fromName(subjectData?.gender)

        // The engine receives the enum ordinal, so reordering SubjectData.Gender changes the
        // numbers it sees.
        return gender.ordinal
    }

    fun isAgeGateProcessCompleted(): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG, "isAgeGateProcessCompleted")
        // Any non-null answer, whether the limit passed or not, counts as completed; null means
        // the gate has not produced a result.
        return FelisCore.compliance.preferences.isCurrentAppAgeLimitPassed() != null
    }

    fun canShowCompliancePreferencesSettings(): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG, "canShowCompliancePreferencesSettings")
        return FelisCore.compliance.canShowPreferenceSettings()
    }

    fun collectUserCompliancePreferences() {
        FelisErrorReporting.reportBreadcrumb(TAG, "collectUserCompliancePreferences")
        // The app context is rebuilt inside the posted block, and "all" is passed as the third
        // argument to collectPreferences.
        Util.runOnUiThread { FelisCore.compliance.collectPreferences(legacyBindingActivity, getComplianceAppContext(), "all") }
    }

    fun showCompliancePreferencesSettings() {
        FelisErrorReporting.reportBreadcrumb(TAG, "showCompliancePreferencesSettings")
        Util.runOnUiThread {
            FelisCore.compliance.showPreferenceSettings(legacyBindingActivity, getComplianceAppContext())
        }
    }

    override fun onStateUpdated() {
        // not used
    }

    override fun onPreferenceCollectionReady() {
        // The engine side must listen for these exact message names.
        engineMessenger.sendMessage("_OnCompliancePreferenceCollectionReady", "")
    }

    override fun onPreferenceCollectionCompleted() {
        engineMessenger.sendMessage("_OnUserCompliancePreferencesCollected", "")
    }

    override fun onPreferencesChanged(changedPreferences: List<Preference>) {
        // not used
    }

    /**
     * Built from FelisCore.environmentInfo on each call, so it reflects the values current at that
     * moment.
     */
    private fun getComplianceAppContext(): AppContext {
        val environmentInfo = FelisCore.environmentInfo
        return AppContext(environmentInfo.deviceInfo.osVersion,
                environmentInfo.appLanguage, environmentInfo.appStoreId, environmentInfo.appId)
    }

    /**
     * These are the only check names isCompliant accepts.
     */
    companion object {
        private const val INTEREST_BASED_ADS = "INTEREST_BASED_ADS"
        private const val IN_APP_PURCHASES = "IN_APP_PURCHASES"
        private const val THIRD_PARTY_ANALYTICS = "THIRD_PARTY_ANALYTICS"
        private const val THIRD_PARTY_USER_ACCOUNT = "THIRD_PARTY_USER_ACCOUNT"
        private const val RATE_APP = "RATE_APP"
        private const val NON_KIDS_CONTENT = "NON_KIDS_CONTENT"
    }

}
