/*
 * trackers is the state all callers share. While it is null, each logged event is queued in
 * pendingEvents, and once a list is set, events go straight to every tracker in it. All access to
 * pendingEvents happens in jobs on scope.
 */
package com.ixtenix.felis.core.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import com.ixtenix.felis.core.analytics.tracker.AnalyticsTracker
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsTracker
import com.ixtenix.felis.core.di.annotation.SingleCoroutineScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hands every event to each tracker, on the single scope. Events logged before [setTrackers] are
 * kept and handed on once the trackers are set.
 */
internal class AnalyticsImpl @Inject constructor(
    private val legacyEventMapper: LegacyEventMapper,
    @SingleCoroutineScope private val scope: CoroutineScope
) : TrackerListAnalytics {

    @Volatile
    private var trackers: List<AnalyticsTracker>? = null
    private val pendingEvents = mutableListOf<AnalyticsEvent>()

    override fun setTrackers(trackerList: List<AnalyticsTracker>) {
        trackers = trackerList
        // Queued events are flushed to the new list in the order they were logged, and then the
        // queue is emptied.
        scope.launch {
            pendingEvents.forEach { event -> trackerList.forEach { it.logEvent(event) } }
            pendingEvents.clear()
        }
    }

    override fun logEvent(event: AnalyticsEvent) {
        scope.launch {
            trackers?.forEach { it.logEvent(event) } ?: pendingEvents.add(event)
        }
    }

    override fun logEvent(eventJson: String) {
        scope.launch {
            // JSON that the mapper cannot turn into an event is dropped.
            legacyEventMapper.toAnalyticsEvent(eventJson)?.let { logEvent(it) }
        }
    }

    /**
     * Returns null until setTrackers has run.
     */
    override fun isGroupActive(groupId: String): Boolean? =
        trackers?.isGroupActive<O7AnalyticsTracker>(groupId)

    override fun sendEventsImmediate() {
        scope.launch {
            trackers?.forEach { it.sendImmediate() }
        }
    }
}
