package com.ixtenix.funnetworks.pua

/**
 * Sends the app's events to the third-party analytics trackers.
 */
interface ThirdPartyAnalyticsManager {
	/**
	 * eventValues may be null when the event carries no values.
	 */
	fun trackEvent(eventName: String, eventValues: Map<String, Any?>?)

	fun trackRewardedVideoEvent()
}
