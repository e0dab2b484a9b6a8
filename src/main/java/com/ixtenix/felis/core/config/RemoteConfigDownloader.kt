/*
 * Fetches the raw remote config through a failover executor from service discovery, which receives
 * a failure callback and a request block that takes a hostname provider. The block builds query
 * parameters and a POST body, then calls the config API; failures go to onDownloadConfigFailed for
 * logging and analytics. Dependencies sit behind dagger Lazy, so each is created on its first
 * get().
 */
package com.ixtenix.felis.core.config

import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.config.analytics.RemoteConfigAnalyticsEvents
import com.ixtenix.felis.core.config.domain.RefreshReason
import com.ixtenix.felis.core.logger.LogMarker
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import com.ixtenix.felis.core.networking.util.RetryException
import dagger.Lazy
import javax.inject.Inject
import okhttp3.ResponseBody

/**
 * Downloads the remote config.
 */
internal class RemoteConfigDownloader @Inject constructor(
    private val api: Lazy<RemoteConfigApi>,
    private val serviceDiscovery: Lazy<ServiceDiscoveryInternal>,
    private val connectivityObserver: ConnectivityObserver,
    private val configQueryParams: Lazy<RequestParamsBuilder>,
    private val postBody: Lazy<PostBodyFactory>,
    private val analytics: Lazy<Analytics>
) {

    private val logger = logger()

    /**
     * Failure callback for one attempt; attempt and hostnameProvider are used only in the log line
     * and the analytics events.
     */
    private suspend fun onDownloadConfigFailed(attempt: Int, hostnameProvider: String, e: Exception) {
        logger.warn(LogMarker.remoteConfig, "Remote config load failed (attempt: #$attempt, hostnameProvider: '$hostnameProvider')", e)
        // Error events are skipped while offline, so failures caused by missing connectivity are
        // only logged locally.
        if (connectivityObserver.isNetworkAvailable()) {
            analytics.get().logEvent(
                RemoteConfigAnalyticsEvents.DownloadError(hostnameProvider, e)
            )
            // Comparing with true treats a null group state the same as an inactive group.
            if (analytics.get().isGroupActive("promo-error-details") == true) {
                analytics.get().logEvent(
                    RemoteConfigAnalyticsEvents.DownloadErrorDetails(hostnameProvider, e)
                )
            }
        }
    }

    /**
     * Downloads the remote config, trying the app hostnames in priority order.
     *
     * @param config current config, used for the service URLs alias
     * @param timestamp value passed to the query parameters builder
     * @param refreshReason a reason for the update request
     * @return pair of the hostname provider from which the config was fetched and raw remote config
     */
    @Throws(RetryException::class)
    suspend fun downloadConfig(config: ConfigRoot?, timestamp: Long, refreshReason: RefreshReason?): Pair<String, ResponseBody> {
        // With a null config, null service URLs are passed on to the executor.
        return serviceDiscovery.get().getAppHostnamePriorityListExecutor(config?.serviceUrls)
            .fetchWithFailover(
                connectivityObserver,
                this::onDownloadConfigFailed
            ) { hostnameProvider ->
                val queryParams = configQueryParams.get().buildQueryParams(timestamp, refreshReason)
                // Qualified so it names the injected Lazy field, not the local val declared on
                // this line.
                val postBody = this@RemoteConfigDownloader.postBody.get().buildPostBody()
                logger.debug(LogMarker.remoteConfig, "Start loading remote config from '$hostnameProvider' with refreshReason: '${refreshReason ?: "none"}'...")
                // The start event is logged only when the promo-error analytics group is active.
                if (analytics.get().isGroupActive("promo-error") == true) {
                    analytics.get().logEvent(RemoteConfigAnalyticsEvents.DownloadStart())
                }

                val response = api.get().fetchRawConfig(
                    baseUrl = hostnameProvider,
                    params = queryParams,
                    body = postBody
                )
                logger.debug(LogMarker.remoteConfig, "Remote config loaded successfully")
                // Returning the hostname provider with the body tells the caller which host served
                // this config.
                Pair(hostnameProvider, response)
            }
    }
}
