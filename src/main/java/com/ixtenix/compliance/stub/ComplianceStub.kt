/*
 * Implements Compliance with fixed answers. Every checker query returns
 * ComplianceCheckResult(false), and the preferences object reports the regulation "DEFAULT" with
 * no advertising or subject data. Settings and lifecycle calls do nothing. The only state is the
 * listener list: addListener and removeListener edit it, and collectPreferences reads it to report
 * completion at once. No call order is required, because no method depends on an earlier call.
 */
package com.ixtenix.compliance.stub

import android.app.Activity
import android.content.Context
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.compliance.api.ComplianceChecker
import com.ixtenix.compliance.api.ComplianceListener
import com.ixtenix.compliance.api.data.AdvertisingIdInfo
import com.ixtenix.compliance.api.data.AppContext
import com.ixtenix.compliance.api.data.ComplianceCheckResult
import com.ixtenix.compliance.api.data.Preferences
import com.ixtenix.compliance.api.data.SubjectContext
import com.ixtenix.compliance.api.data.SubjectData
import com.ixtenix.compliance.api.data.VendorInfo
import com.ixtenix.compliance.api.service.analytics.AnalyticsService
import com.ixtenix.compliance.api.service.networking.NetworkingService

internal open class ComplianceStub(
    context: Context,
    analyticsService: AnalyticsService,
    networkingService: NetworkingService
) : Compliance {

    /**
     * These answers are constant and do not depend on any call made on the outer class, so
     * updateState or collectPreferences never change them.
     */
    override val preferences = object : Preferences {
        override fun getCurrentRegulation(): String = "DEFAULT"

        // Returns null at once without suspending, the same value the advertisingIdInfo getter
        // gives.
        override suspend fun requireAdvertisingIdInfo(): AdvertisingIdInfo? {
            return null
        }

        override val advertisingIdInfo: AdvertisingIdInfo?
            get() = null

        override fun getSubjectData(requester: SubjectData.Requester): SubjectData? {
            return null
        }

        // Gives a definite false rather than null, although the declared type allows null.
        override fun isCurrentAppAgeLimitPassed(): Boolean? {
            return false
        }
    }

    /**
     * Kept false to match showPreferenceSettings, which does nothing.
     */
    override fun canShowPreferenceSettings(): Boolean {
        return false
    }

    override fun collectPreferences(
        activity: Activity,
        appContext: AppContext,
        preferenceCollectorId: String
    ) {
        // Listeners hear about completion synchronously, before this returns, and no activity UI
        // is shown; a listener added afterwards gets no callback for this call.
        for (listener in listeners.toList()) {
            listener.onPreferenceCollectionCompleted()
        }
    }

    override fun showPreferenceSettings(activity: Activity, appContext: AppContext) {
        // no-op
    }

    override fun updateState(subjectContext: SubjectContext) {
        // no-op
    }

    override fun onResume(activity: Activity) {
        // no-op
    }

    override fun networkStateChanged(available: Boolean) {
        // no-op
    }

    override fun onPause() {
        // no-op
    }

    /**
     * Plain list: adding the same listener twice gives it two callbacks, and remove drops only one
     * entry. collectPreferences notifies a snapshot of the list, so a listener may add or remove
     * itself during it.
     */
    private val listeners = mutableListOf<ComplianceListener>()

    override fun addListener(listener: ComplianceListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: ComplianceListener) {
        listeners.remove(listener)
    }

    /**
     * Each check answers false for any vendor id, null included, and getVendorInfo returns a
     * default VendorInfo for every id.
     */
    override val checker =
        object : ComplianceChecker {
            override fun isAgeLimitPassed() = ComplianceCheckResult(false)
            override fun isAppRatingAllowed(vendorId: String?) = ComplianceCheckResult(false)
            override fun isInAppPurchaseAllowed(vendorId: String?) = ComplianceCheckResult(false)
            override fun isInterestBasedAdvertisingAllowed(vendorId: String?) = ComplianceCheckResult(false)
            override fun isContentAllowed(vendorId: String?) = ComplianceCheckResult(false)
            override fun isThirdPartyAnalyticsAllowed(vendorId: String?) = ComplianceCheckResult(false)
            override fun isThirdPartyUserAccountAllowed(vendorId: String?) = ComplianceCheckResult(false)
            override fun isAdvertisingUserDataSharingAllowed(vendorId: String?) = ComplianceCheckResult(false)
            override fun isInternalUserDataSharingAllowed() = ComplianceCheckResult(false)
            override fun isVendorInitialisationAllowed(vendorId: String) = ComplianceCheckResult(false)
            override fun isExternalAppRedirectionAllowed(sourceVendorId: String) = ComplianceCheckResult(false)
            override fun getVendorInfo(vendorId: String): VendorInfo {
                return VendorInfo()
            }
        }
}
