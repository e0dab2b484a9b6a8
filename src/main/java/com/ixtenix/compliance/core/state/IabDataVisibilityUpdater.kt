/*
 * Decides whether the IAB TCF group and the US privacy string group in shared preferences become
 * public or private, and moves them to match. update() launches a coroutine on the default
 * dispatcher and reads the limit-ad-tracking flag there, then switches to the main thread to build
 * a checker and test the age limit and the unprotected compliance mode. Only when all three
 * conditions pass does the checker type choose which group goes public; in every other case both
 * groups go private.
 */
package com.ixtenix.compliance.core.state

import com.ixtenix.compliance.api.ComplianceChecker
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.checker.factory.ComplianceCheckerFactory
import com.ixtenix.compliance.core.checker.regulation.CcpaComplianceChecker
import com.ixtenix.compliance.core.checker.regulation.GdprComplianceChecker
import com.ixtenix.compliance.core.data.internal.SystemDataProvider
import com.ixtenix.compliance.core.data.internal.sharedpreferences.GroupVisibility
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferenceGroup
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory
import kotlin.coroutines.CoroutineContext

internal class IabDataVisibilityUpdater(
    private val systemDataProvider: SystemDataProvider,
    internal val checkerFactory: ComplianceCheckerFactory,
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
) : CoroutineScope {

    /**
     * The getter reads job only when it is called, so referencing the field declared below it
     * works, and every launch in this class runs under that one Job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    private val job = Job()
    private val logger = LoggerFactory.getLogger("O7Compliance")

    fun update() {
        logger.debug("update")
        launch {
            // Limit-ad-tracking enabled counts as an opt-out; when no advertising info is
            // available, isSystemOptOut returns false, so the user counts as opted in.
            val isSystemOptIn = !isSystemOptOut()

            withContext(Dispatchers.Main) {
                val checker = checkerFactory.createComplianceChecker()
                // The && operator short-circuits: if the age check fails, the compliance mode is
                // never read and both groups go private.
                if (isAgeLimitPassed(checker) && isUnprotectedMode() && isSystemOptIn) {
                    migrateBasedOnChecker(checker)
                } else {
                    migrateAll(GroupVisibility.PRIVATE)
                }
            }
        }
    }

    internal fun migrateBasedOnChecker(checker: ComplianceChecker) {
        logger.debug("migrateBasedOnChecker - checker = {}", checker::class.simpleName)
        // For a GDPR checker the TCF group goes public and the US privacy group private; for a
        // CCPA checker it is the reverse. For any other checker both groups go private, so at most
        // one group is ever public.
        when (checker) {
            is GdprComplianceChecker -> {
                migrateGdprTcf(GroupVisibility.PUBLIC)
                migrateCcpaPrivacyString(GroupVisibility.PRIVATE)
            }
            is CcpaComplianceChecker -> {
                migrateGdprTcf(GroupVisibility.PRIVATE)
                migrateCcpaPrivacyString(GroupVisibility.PUBLIC)
            }
            else -> {
                migrateAll(GroupVisibility.PRIVATE)
            }
        }
    }

    private suspend fun isSystemOptOut(): Boolean {
        val info = systemDataProvider.requireAdvertisingIdInfo()
        return info?.isLimitAdTrackingEnabled ?: false
    }

    internal fun isAgeLimitPassed(checker: ComplianceChecker) = checker.isAgeLimitPassed().value

    internal fun isUnprotectedMode(): Boolean {
        return sharedPreferencesDataProvider.appComplianceMode == ComplianceMode.UNPROTECTED
    }

    /**
     * Both groups always get the same visibility here, which is the fallback whenever the
     * conditions in update fail.
     */
    internal fun migrateAll(visibility: GroupVisibility) {
        migrateGdprTcf(visibility)
        migrateCcpaPrivacyString(visibility)
    }

    private fun migrateGdprTcf(visibility: GroupVisibility) {
        logger.debug("migrateGdprTcf - visibility = {}", visibility.name)
        sharedPreferencesDataProvider.migrateSharedPreferences(SharedPreferenceGroup.IAB_TCF, visibility)
    }

    private fun migrateCcpaPrivacyString(visibility: GroupVisibility) {
        logger.debug("migrateCcpaPrivacyString - visibility = {}", visibility.name)
        sharedPreferencesDataProvider.migrateSharedPreferences(SharedPreferenceGroup.IAB_US_PRIVACY_STRING, visibility)
    }
}
