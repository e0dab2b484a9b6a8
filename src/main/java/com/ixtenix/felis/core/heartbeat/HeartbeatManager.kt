/*
 * Sends one heartbeat request whenever a new session starts or the uid changes, and cancels any
 * request still running so only the newest one continues. Each attempt waits for the network, then
 * reads the reporting id, the advertising id and a fresh signature. The whole call is retried with
 * backoff, and each failed attempt is logged. The API and the scope are lazy, so neither is
 * created until the first heartbeat.
 */
package com.ixtenix.felis.core.heartbeat

import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.compliance.ComplianceAdIdProvider
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.info.uid.UidProvider
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.networking.connectivity.whenNetworkAvailable
import com.ixtenix.felis.core.networking.signature.SignatureType
import com.ixtenix.felis.core.networking.util.RetryUtils
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.core.util.toStringValues
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineScope

internal class HeartbeatManager @Inject constructor(
    private val api: Lazy<HeartbeatApi>,
    private val config: Config,
    private val compliance: Compliance,
    private val commonQueryParamsProvider: CommonQueryParamsProvider,
    private val connectivityObserver: ConnectivityObserver,
    @DefaultCoroutineScope
    private val scope: Lazy<CoroutineScope>
) : Session.Listener, UidProvider.UidListener {

    private var job: Job? = null

    private fun launchHeartbeat() {
        // Cancelling first keeps at most one heartbeat in flight, because a newer trigger replaces
        // the older one.
        job?.cancel()
        job = scope.get().launch {
            logger().debug("Triggering heartbeat API call...")
            // A failure that remains after all retries is caught here and not rethrown into the
            // scope. Only success is logged.
            runCatching {
                RetryUtils.retryWithBackoff(errorListener = ::onError) {
                    // These values are read inside the retried block, so each attempt uses the
                    // current config, the current consent and a newly generated signature.
                    connectivityObserver.whenNetworkAvailable {
                        val reportingId = config.getAnalytics()?.reportingId
                        val advertisingId =
                            ComplianceAdIdProvider.getAdvertisingId(compliance.preferences)
                        val signature = commonQueryParamsProvider
                            .generateSignatureParams(SignatureType.Heartbeat)
                            .toStringValues()

                        api.get().sendHeartbeat(reportingId, advertisingId, signature)
                    }
                }
            }.onSuccess {
                logger().debug("Heartbeat API call success")
            }

            // Only a job that is still active clears the field. A cancelled job leaves it alone,
            // because job may already hold its replacement.
            if (isActive) {
                job = null
            }
        }
    }

    /**
     * Only logs the failure. Whether to retry is decided by retryWithBackoff.
     */
    private fun onError(attempt: Int, exception: Exception) {
        logger().error("Heartbeat API call attempt #$attempt failed", exception)
    }

    override fun onNewSession() {
        launchHeartbeat()
    }

    override fun onUidChanged() {
        launchHeartbeat()
    }

}
