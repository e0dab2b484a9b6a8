/*
 * Defines the game wall analytics events, each a fixed mapping of its constructor arguments onto
 * AnalyticsEvent's group, event id, data and numbered params. Every event uses the gamewall group
 * except the reward event.
 */
package com.ixtenix.gamewall.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent

internal object GameWallAnalyticsEvents {
    const val GID_GAMEWALL = "gamewall"

    class GwOpenAnalyticsEvent() :
        AnalyticsEvent(groupId = GID_GAMEWALL, eventId = "open")

    class GwCloseAnalyticsEvent(reason: String) : AnalyticsEvent(
        groupId = GID_GAMEWALL, eventId = "close", param5 = reason
    )

    /**
     * Goes to group "gc" instead of gamewall, with alwaysEnabled set and param2 fixed to "free";
     * the reward amount goes to param3.
     */
    class GwRewardAnalyticsEvent(rewardAmount: Long) : AnalyticsEvent(
        groupId = "gc",
        eventId = "reward-gw",
        alwaysEnabled = true,
        param2 = "free",
        param3 = rewardAmount,
    )

    /**
     * Sent as a "dialogue" event; dialogId fills param1, where the impression and click events put
     * the unit type, and the row and column indices go to param3 and param4.
     */
    class GwNoConnectionAnalyticsEvent(
        dialogId: String, appId: String, rowIdx: Long, colIdx: Long, typeStr: String, configStr: String
    ) : AnalyticsEvent(
        groupId = GID_GAMEWALL,
        eventId = "dialogue",
        data = configStr,
        param1 = dialogId,
        param2 = appId,
        param3 = rowIdx,
        param4 = colIdx,
        param5 = typeStr
    )

    /**
     * The only event here whose data, the unit config, may be null.
     */
    class GwServingAnalyticsEvent(
        unitTypeName: String, unitConfig: String?
    ) : AnalyticsEvent(
        groupId = GID_GAMEWALL,
        eventId = "serving",
        data = unitConfig,
        param1 = unitTypeName
    )

    /* game wall analytics */
    class GwImpressionAnalyticsEvent(
        unitType: String, appId: String, rowIdx: Long, colIdx: Long, typeStr: String, configStr: String
    ) : AnalyticsEvent(
        groupId = GID_GAMEWALL,
        eventId = "impression",
        data = configStr,
        param1 = unitType,
        param2 = appId,
        param3 = rowIdx,
        param4 = colIdx,
        param5 = typeStr
    )

    class GwOnClickAnalyticsEvent(
        unitType: String, appId: String, rowIdx: Long, colIdx: Long, typeStr: String, configStr: String
    ) : AnalyticsEvent(
        groupId = GID_GAMEWALL,
        eventId = "click",
        data = configStr,
        param1 = unitType,
        param2 = appId,
        param3 = rowIdx,
        param4 = colIdx,
        param5 = typeStr
    )
}
