package com.ixtenix.gamewall.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent

internal object GameWallAnalyticsEvents {
    const val GID_GAMEWALL = "gamewall"

    /**
     * Carries only gid and action; no extra fields are sent.
     */
    class GwOpenAnalyticsEvent() :
        AnalyticsEvent(gid = GID_GAMEWALL, action = "open")

    class GwCloseAnalyticsEvent(reason: String) : AnalyticsEvent(
        gid = GID_GAMEWALL, action = "close", reason = reason
    )

    /**
     * Sent under gid "gc" rather than the game wall gid, marked essential, with the amount in sid.
     */
    class GwRewardAnalyticsEvent(rewardAmount: Long) : AnalyticsEvent(
        gid = "gc",
        action = "reward-gw",
        essential = true,
        subType = "free",
        sid = rewardAmount,
    )

    /**
     * rowIdx goes to sid and colIdx to subId; dialogId fills type where the other grid events put
     * the unit type.
     */
    class GwNoConnectionAnalyticsEvent(
        dialogId: String, appId: String, rowIdx: Long, colIdx: Long, typeStr: String, configStr: String
    ) : AnalyticsEvent(
        gid = GID_GAMEWALL,
        action = "dialogue",
        data = configStr,
        type = dialogId,
        subType = appId,
        sid = rowIdx,
        subId = colIdx,
        reason = typeStr
    )

    /**
     * unitConfig may be null, so data can be empty for this event.
     */
    class GwServingAnalyticsEvent(
        unitTypeName: String, unitConfig: String?
    ) : AnalyticsEvent(
        gid = GID_GAMEWALL,
        action = "serving",
        data = unitConfig,
        type = unitTypeName
    )

    /* game wall analytics */
    class GwImpressionAnalyticsEvent(
        unitType: String, appId: String, rowIdx: Long, colIdx: Long, typeStr: String, configStr: String
    ) : AnalyticsEvent(
        gid = GID_GAMEWALL,
        action = "impression",
        data = configStr,
        type = unitType,
        subType = appId,
        sid = rowIdx,
        subId = colIdx,
        reason = typeStr
    )

    /**
     * Same field mapping as the impression event, differing only in action.
     */
    class GwOnClickAnalyticsEvent(
        unitType: String, appId: String, rowIdx: Long, colIdx: Long, typeStr: String, configStr: String
    ) : AnalyticsEvent(
        gid = GID_GAMEWALL,
        action = "click",
        data = configStr,
        type = unitType,
        subType = appId,
        sid = rowIdx,
        subId = colIdx,
        reason = typeStr
    )
}
