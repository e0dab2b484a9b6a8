/*
 * Posts a batch of analytics events through a failover executor built from the configured service
 * URLs, remembering the URL reported by the success callback and seeding each later executor with
 * it until clearHostName resets it.
 */
package com.ixtenix.felis.core.analytics.tracker.o7

import androidx.annotation.VisibleForTesting
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.info.EnvironmentInfo
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import com.ixtenix.felis.core.networking.signature.SignatureType
import com.ixtenix.felis.core.util.toStringValues
import javax.inject.Inject

internal class O7AnalyticsEventsSender @Inject constructor(
    private val api: dagger.Lazy<O7AnalyticsApi>,
    private val environmentInfo: dagger.Lazy<EnvironmentInfo>,
    private val config: dagger.Lazy<Config>,
    private val commonQueryParamsProvider: CommonQueryParamsProvider,
    private val serviceDiscovery: dagger.Lazy<ServiceDiscoveryInternal>,
    private val connectivityObserver: ConnectivityObserver
) {

    /**
     * Kept across sendEvents calls; written only by onSendSuccess and clearHostName.
     */
    @VisibleForTesting
    internal var lastSuccessfulUrl: String? = null

    suspend fun sendEvents(events: List<O7AnalyticsEvent>) {
        var firstSendFlag = false
        // A new executor is built per call, so the remembered URL is passed in again below.
        val executor = this.serviceDiscovery.get()
            .getAnalyticsUrlPriorityListExecutor(this.config.get().getServiceUrls())
        lastSuccessfulUrl?.let { executor.setLastSuccessfulUrl(it) }
        // The lambda receives the URL to post to; onSendSuccess is the success callback.
        executor.executeWithFailover(connectivityObserver, ::onSendSuccess) {
            api.get().postEvents(
                url = it,
                appToken = environmentInfo.get().appToken,
                params = commonQueryParamsProvider.generateParams(SignatureType.Event).toStringValues(),
                isFallback = firstSendFlag,
                events = events,
            )
            // Set after the first attempt, so every retry within this call is posted with
            // isFallback true.
            firstSendFlag = true // subsequent sends are marked as "resent"
        }
    }

    /**
     * The next sendEvents call then gives its executor no preferred URL.
     */
    fun clearHostName() {
        lastSuccessfulUrl = null
    }

    /**
     * Handed to the executor as its success callback; the stored string is fed back through
     * setLastSuccessfulUrl.
     */
    internal fun onSendSuccess(hostNameProvider: String) {
        lastSuccessfulUrl = hostNameProvider
    }
}
