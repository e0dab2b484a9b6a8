package com.ixtenix.funnetworks.exceptions.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent

/**
 * Crash events are tracked and sent immediately, carrying the caller's time stamp rather than the
 * time of sending.
 */
object ExceptionAnalyticsEvents {

	/**
	 * Crash report event stamped with the given time.
	 */
	public class CrashAnalyticsEvent(timeStamp: Long) : AnalyticsEvent(
		"crash-report",
		"crash",
		timeStamp = timeStamp,
		alwaysEnabled = true,
		immediate = true,
	)
}
