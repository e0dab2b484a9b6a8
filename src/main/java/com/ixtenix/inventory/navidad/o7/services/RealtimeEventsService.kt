/*
 * Filters ad events and delivers accepted ones to a backend one at a time. sendEvent checks each
 * event against the persisted main config and queues it on a channel. A single coroutine, started
 * at construction, drains the channel in order, builds query parameters and tries URLs. The URL
 * that last succeeded is kept in baseUrl and tried first. On failure, the service-discovery list
 * is walked in priority order. An event is dropped once every URL has failed.
 */
package com.ixtenix.inventory.navidad.o7.services

import com.ixtenix.inventory.api.core.AdEvent
import com.ixtenix.inventory.api.o7.AppContextService
import com.ixtenix.inventory.api.o7.NetworkingService
import com.ixtenix.inventory.api.o7.networking.NetworkRequestType
import com.ixtenix.inventory.navidad.core.events.AdEventIds
import com.ixtenix.inventory.navidad.di.annotation.DefaultCoroutineScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

class RealtimeEventsService @Inject constructor(
    private val networkingService: NetworkingService,
    private val persistenceService: NavidadPersistenceService,
    private val appContextService: AppContextService,
    @DefaultCoroutineScope private val scope: CoroutineScope,
) {
    private val logger = LoggerFactory.getLogger("navidad")
    /**
     * Unlimited capacity means trySend never lacks space, so sendEvent does not block its caller.
     */
    private val sequentialChannel = Channel<AdEvent>(Channel.UNLIMITED)

    /**
     * Empty until the first successful send, then holds the URL of the most recent success.
     */
    private var baseUrl = ""

    /**
     * Covers every 3xx, 4xx and 5xx status code and is handed to the retry helper with each
     * request.
     */
    private val invalidCodes by lazy {
        (300..599).toSet()
    }

    private val otherAcceptableEvents by lazy {
        // because these are sent before we have a config to check against
        setOf(AdEventIds.AD_SELECTION_START_FAILED.id)
    }

    init {
        // Only one collector, so requests go out strictly in arrival order and a slow request
        // delays the ones behind it.
        scope.launch {
            sequentialChannel.receiveAsFlow().collect {
                sendToBe(it)
            }
        }
    }

    fun sendEvent(event: AdEvent) {
        if (!isValidEvent(event)) return

        sequentialChannel.trySend(event)
    }
    private suspend 	fun sendToBe(event: AdEvent) {
        val params = mutableMapOf(
            "aId" to appContextService.app,
            "aV" to appContextService.appVersion,
            "p" to appContextService.platform,
            "nALV" to "3.2.6",
            "eId" to event.adEventId,
            "aU" to event.p1,
        )

        // Optional keys are added only when non-null, so missing values never appear as query
        // parameters.
        event.p2?.let {
            params["aP"] = it
        }
        appContextService.reportingId?.let {
            params["rI"] = it
        }

        discoverOpenConnection(params)
    }

    private suspend fun discoverOpenConnection(params: Map<String, String>) {
        val priorities = appContextService.getServiceDiscoveryPriorityList("aTUs")

        // Example: with baseUrl "b" and priorities [a, b, c], b is tried first; if it fails, a and
        // then c are tried, and b is skipped.
        if (baseUrl.isNotEmpty()) {
            if (send(baseUrl, params)) return
        }

        priorities.forEach { url ->
            if (url == baseUrl) return@forEach
            if (send(url, params)) {
                return
            }
        }
    }

    private suspend fun send(url: String, params: Map<String, String>): Boolean {

        if (url.isEmpty()) {
            logger.debug("No url given. Will not send ${params["eId"]}")
            return false
        }

        return try {
            NetworkUtils.retry(invalidCodes, 1000, appContextService, maxRetries = 2) {
                networkingService.fetch(
                    NetworkRequestType.GET,
                    url,
                    queryParams = params,
                )
            }

            logger.info("Set URL for real time event service")
            // Updated only after the fetch returns without throwing, so later events start from
            // this URL.
            baseUrl = url
            true
        } catch (e: Throwable) {
            logger.debug("Request to send request via $url failed: ${e.message}")
            false
        }
    }

    private fun isValidEvent(event: AdEvent): Boolean {
        // Before a config exists, only the ids in otherAcceptableEvents pass; afterwards, only ids
        // listed in eventTrackingEids pass, and a null list rejects every event.
        if (persistenceService.mainConfig == null) return event.adEventId in otherAcceptableEvents
        return persistenceService.mainConfig?.eventTrackingEids?.contains(event.adEventId) ?: false
    }
}
