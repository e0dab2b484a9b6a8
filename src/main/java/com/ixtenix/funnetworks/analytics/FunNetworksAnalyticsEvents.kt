package com.ixtenix.funnetworks.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent

/**
 * Groups the funnetworks analytics events; NewSession is filed under the GID_SESSION group id.
 */
object FunNetworksAnalyticsEvents {

	/**
	 * Sent when a country is selected in settings; the country is reported as the label.
	 */
	public class CountrySelectAnalyticsEvent(country : String)
		: AnalyticsEvent(
			"settings",
			"country-select",
			alwaysEnabled = true,
			param1 = country
		)

	/**
	 * Starts a new session; [duration] is reported as the event value when given.
	 */
	public class NewSession(duration: Long? = null)
		: AnalyticsEvent(
			GID_SESSION,
			"new-session",
			param3 = duration,
			alwaysEnabled = true,
			immediate = true
		)

	/**
	 * Group id shared with NewSession; changing it moves new-session events to another group.
	 */
	public const val GID_SESSION = "session"
}
