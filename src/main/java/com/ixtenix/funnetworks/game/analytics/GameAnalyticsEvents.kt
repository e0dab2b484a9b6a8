package com.ixtenix.funnetworks.game.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent

/**
 * Events of the game center.
 */
object GameAnalyticsEvents {
	/**
	 * Group id shared by every game-center event, so they can be told apart from other groups.
	 */
	const val GID_GAME_CENTER = "game-center"

	/**
	 * The player's stats from the game center, as a JSON object in data.
	 */
	class PlayerStatsAnalyticsEvent(stats: String) : AnalyticsEvent(
		groupId = GID_GAME_CENTER,
		eventId = "player-stats",
		data = stats
	)
}
