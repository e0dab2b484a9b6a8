/*
 * Assembles a PostBodyData from device and user state: installed apps filtered by the config's
 * external app list, the push token and opt-in flag, age-gate data from compliance preferences
 * with an optional country override, and the app's installer and first signing signature.
 * buildPostBody is the only public entry and runs every private builder on the injected
 * dispatcher. The builders read their collaborators directly and keep no state of their own, so
 * they can be called in any order.
 */
package com.ixtenix.felis.core.config

import android.content.Context

import com.ixtenix.compliance.api.Compliance
import com.ixtenix.compliance.api.data.SubjectData
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineDispatcher
import com.ixtenix.felis.core.config.dto.AppData
import com.ixtenix.felis.core.config.dto.PostBodyData
import com.ixtenix.felis.core.config.dto.PostUserData
import com.ixtenix.felis.core.config.dto.PushStateData
import com.ixtenix.felis.core.info.EnvironmentInfo
import com.ixtenix.felis.core.util.SignatureUtils
import com.ixtenix.felis.legacy.CountryManager
import com.ixtenix.felis.legacy.PaidUserAcquisitionTracker
import com.ixtenix.felis.legacy.PushNotifications

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PostBodyFactory @Inject constructor(
    private val context: Context,
    private val environmentInfo: EnvironmentInfo,
    private val config: Config,
    private val pushNotifications: PushNotifications,
    private val countryManager: CountryManager,
    private val installedApps: InstalledAppsLoader,
    private val paidUserAcquisitionTracker: PaidUserAcquisitionTracker,
    private val compliance: Compliance,
    @DefaultCoroutineDispatcher private val dispatcher: CoroutineDispatcher
) {

    private fun buildAppData(): AppData {
        // firstOrNull yields null when no signatures come back, so AppData may then carry a null
        // signature.
        val signature = SignatureUtils.getSignatures(context, context.packageName).firstOrNull()
        return AppData(environmentInfo.appInstallerPackageName, signature)
    }

    /**
     * Push state is left out (null) when there is no token; otherwise the token gets an "FCM|"
     * prefix, so token abc is sent as "FCM|abc".
     */
    private fun buildPushState(): PushStateData? = pushNotifications.pushNotificationToken?.let {
        PushStateData(
            subscribed = pushNotifications.isUserOptedInPushNotifications,
            token = "FCM|$it"
        )
    }

    private fun getCountryCodeOverride(): String? {
        if (!countryManager.isCountryCodeOverrideEnabled) {
            return null
        }

        val userSetCountryCode = countryManager.userCountryOverride
        val countryCode = countryManager.remoteConfigCountryCode
        // Only a non-empty user choice that differs from the remote code counts: user "DE" with
        // remote "DE" gives null, while user "DE" with remote "US" gives "DE".
        return if (!userSetCountryCode.isNullOrEmpty() && userSetCountryCode != countryCode) {
            userSetCountryCode
        } else null
    }

    /**
     * Null when compliance holds no subject data for the internal requester, so the body then has
     * no user data. Gender is sent as its enum ordinal, so reordering Gender changes the value
     * sent.
     */
    private fun buildPostUser(): PostUserData? =
        compliance.preferences.getSubjectData(SubjectData.Requester.INTERNAL)?.run {
            PostUserData(
                ageGateBirthYear = birthYear,
                ageGateGender = SubjectData.Gender.fromName(gender).ordinal,
                userChosenCountryCode = getCountryCodeOverride(),
                puaFirebaseTrackingId = paidUserAcquisitionTracker.firebaseTrackingId
            )
        }

    /**
     * A null external-app list from config is treated as empty rather than failing.
     */
    suspend fun buildPostBody(): PostBodyData = withContext(dispatcher) {
        PostBodyData(
            installedApps = installedApps.loadInstalledApps(config.getExternalApps().orEmpty()),
            pushState = buildPushState(),
            userData = buildPostUser(),
            appData = buildAppData()
        )
    }

}
