package com.ixtenix.funnetworks.grid.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent

/**
 * Events of the grid (remote config data): the first run of the app, and the results of the
 * connectivity tests the grid asked for.
 */
object GridAnalyticsEvents {
	/**
	 * Group id shared by both grid events.
	 */
	const val GID_GRID = "grid"

	/**
	 * Sent with alwaysEnabled set, unlike the connectivity event.
	 */
	class FirstRunAnalyticsEvent : AnalyticsEvent(
		groupId = GID_GRID,
		eventId = "first-run",
		alwaysEnabled = true
	)

	/**
	 * The tests' results go out as a JSON array in data.
	 */
	class ConnectivityAnalyticsEvent(results: String) : AnalyticsEvent(
		groupId = GID_GRID,
		eventId = "connectivity",
		data = results
	)
}
