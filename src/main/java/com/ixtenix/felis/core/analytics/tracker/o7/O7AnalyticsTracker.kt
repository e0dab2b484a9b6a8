/*
 * Turns app analytics events into stored O7AnalyticsEvent records and sends them to the backend in
 * batches. logEvent adds config, session, environment and network data to each event, drops any
 * event whose data is too long, stores the rest and then tries a flush. Flushes run on the single
 * coroutine scope under a mutex. They are started by resume, network availability, a new insert or
 * sendImmediate. Network and session listeners are attached only between resume and pause. After a
 * successful send, a flush calls itself again to drain what is left.
 */
package com.ixtenix.felis.core.analytics.tracker.o7

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import com.ixtenix.felis.core.di.annotation.SingleCoroutineScope
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import com.ixtenix.felis.core.analytics.tracker.AnalyticsTracker
import com.ixtenix.felis.core.applicationstate.ApplicationState
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.config.domain.Analytics
import com.ixtenix.felis.core.info.EnvironmentInfo
import com.ixtenix.felis.core.logger.LogMarker
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.networking.util.RetryException
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.felis.errorreporting.FelisErrorReportingBreadcrumbType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import javax.inject.Inject

class O7AnalyticsTracker @Inject internal constructor(
    applicationState: ApplicationState,
    internal val repository: O7AnalyticsEventStore,
    private val config: Config,
    private val environmentInfo: EnvironmentInfo,
    private val connectivityObserver: ConnectivityObserver,
    private val session: Session,
    @SingleCoroutineScope
    private val singleScope: CoroutineScope
) : AnalyticsTracker,
    LifecycleObserver,
    ConnectivityObserver.OnNetworkAvailableListener,
    Session.Listener {

    /**
     * Keeps flushEvents to one send at a time; it is locked inside the try and released in
     * finally.
     */
    private val mutex = Mutex()
    internal var o7AnalyticsConfigLiveData: LiveData<Analytics> = config.subscribeTo { it.getAnalytics() }
    /**
     * Last analytics config seen from the LiveData; while it is null, isGroupActive returns false.
     */
    private var analytics: Analytics? = null

    init {
        applicationState.lifecycle.addObserver(this)
        // Registered without a lifecycle owner, so the cache stays updated while the app is paused
        // too.
        o7AnalyticsConfigLiveData.observeForever { analytics = it }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        // Detaching here means network and session callbacks reach this tracker only while the app
        // is resumed.
        connectivityObserver.removeListener(this)
        session.removeListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        session.addListener(this)
        connectivityObserver.addListener(this)
        // Sends anything queued while paused.
        singleScope.launch {
            flushEvents()
        }
    }

    /**
     * Returns network type in integer format.
     */
    private fun currentNetworkType(): Int {
        // Encodes the network as 0 for none, 1 for cellular and 2 for Wi-Fi, matching the inline
        // labels.
        return when (connectivityObserver.getNetworkType()) {
            null -> 0
            ConnectivityObserver.NetworkType.Wifi -> 2 // WIFI
            ConnectivityObserver.NetworkType.Cellular -> 1 // MOBILE
        }
    }

    /**
     * The reporting id, session id and network type are read when the event is logged, not when it
     * is sent.
     */
    private suspend fun createO7Event(analyticsEvent: AnalyticsEvent): O7AnalyticsEvent {
        return O7AnalyticsEvent(
            groupIdAlt = analyticsEvent.groupId,
            eventIdAlt = analyticsEvent.eventId,
            timeStampAlt = analyticsEvent.timeStamp,
            param1Alt = analyticsEvent.param1,
            param2Alt = analyticsEvent.param2,
            param3Alt = analyticsEvent.param3,
            param4Alt = analyticsEvent.param4,
            param5Alt = analyticsEvent.param5,
            dataAlt = analyticsEvent.data,
            reportingIdAlt = config.getAnalytics()?.reportingId,
            elapsedTimeAlt = analyticsEvent.elapsedTime,
            appVersionAlt = environmentInfo.appVersionName,
            sessionIdAlt = session.id,
            engineSessionIdAlt = analyticsEvent.engineSessionId,
            networkAlt = currentNetworkType(),
            timeZoneOffsetAlt = environmentInfo.deviceInfo.timeZoneOffset,
            isOnDemandAlt = !analyticsEvent.alwaysEnabled,
            immediateAlt = analyticsEvent.immediate
        )
    }

    override fun isGroupActive(groupId: String): Boolean = analytics?.activeGroups?.contains(groupId) ?: false

    override fun load(context: Context) {}

    override fun logEvent(event: AnalyticsEvent) {
        singleScope.launch {
            // Events from inactive groups only produce a warning; they are still stored and sent.
            if (!event.alwaysEnabled && !isGroupActive(event.groupId)) {
                logger().warn(LogMarker.o7Analytics, "Logging disabled event: $event")
            }
            val o7Event = createO7Event(event)
            // Drop events whose data exceeds the length limit
            if (o7Event.dataAlt?.length ?: 0 > 524288) {
                FelisErrorReporting.reportBreadcrumbWithMetadata(
                    "Event data length exceeded limit",
                    mapOf(
                        "groupId" to o7Event.groupIdAlt,
                        "eventId" to o7Event.eventIdAlt,
                        "dataSize" to (event.data?.length ?: -1)
                    ),
                    FelisErrorReportingBreadcrumbType.Error
                )
                logger().error("Event data length exceeded limit: ${o7Event.groupIdAlt} ${o7Event.eventIdAlt} ${event.data?.length}")
                return@launch
            }
            // If the insert fails, the error is swallowed and no flush is attempted.
            runCatching { repository.insert(o7Event) }.onSuccess {
                flushEvents()
            }
        }
    }

    override fun onNetworkAvailable() {
        singleScope.launch {
            flushEvents()
        }
    }

    override fun onNewSession() {
        // Runs on the caller's thread rather than on singleScope.
        repository.reset()
    }

    override fun sendImmediate() {
        singleScope.launch {
            // If setImmediate fails, no flush is started.
            runCatching { repository.setImmediate() }.onSuccess {
                // Attempt to flush events
                flushEvents()
            }
        }
    }

    private suspend fun flushEvents() {
        var hasSuccess = false
        try {
            mutex.lock()
            // Nothing is sent without a network and a uid; the events stay queued for a later
            // trigger.
            if (connectivityObserver.isNetworkAvailable() && environmentInfo.uid != null) {
                val analytics = config.getAnalytics()
                // With batching enabled or no config, sending waits for 10 events; otherwise every
                // single event qualifies.
                val batchSize = if (analytics == null || analytics.isEventsBatchingEnabled) DEFAULT_BATCH_SIZE else 1
                val totalUnsentEvents = repository.count()
                // For example, 7 unsent events with batching enabled are held back unless the
                // store reports shouldFlush.
                if (totalUnsentEvents >= batchSize || repository.shouldFlush()) {
                    // Capped at 500; with 1200 queued, failures retry with 250, 125, 62, 31, 15,
                    // 7, 3 and 1, then stop at 0.
                    var currentBatchSize = minOf(totalUnsentEvents, MAX_BATCH_SIZE)
                    // Halve the batch after each failure until one succeeds
                    while (currentBatchSize > 0 && !hasSuccess) {
                        runCatching {
                            repository.sendBatch(currentBatchSize)
                        }.onSuccess {
                            hasSuccess = true
                        }.onFailure { throwable ->
                            if (throwable !is RetryException) {
                                FelisErrorReporting.reportBreadcrumbWithMetadata(
                                    "Unable to send events to BE",
                                    mapOf("batchSize" to currentBatchSize),
                                    FelisErrorReportingBreadcrumbType.Error
                                )
                                FelisErrorReporting.reportNonFatalError(throwable)
                            }
                            logger().error("Unable to send events to BE: batch size $currentBatchSize; cause $throwable")
                            currentBatchSize /= 2
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Ignored
        } finally {
            // The lock is released before the recursive call, because Mutex is not reentrant and
            // the nested lock would wait forever.
            mutex.unlock()
            if (hasSuccess) {
                // Repeats until a pass sends nothing, for example when fewer than batchSize events
                // remain and no flush is requested.
                flushEvents()
            }
        }
    }

    companion object {
        /**
         * Upper limit on the events sent in one request.
         */
        const val MAX_BATCH_SIZE = 500

        const val DEFAULT_BATCH_SIZE = 10
    }
}
