package com.ixtenix.promo.news.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import com.ixtenix.funnetworks.felis.ConfigCompat

public object PromoAnalyticsEvents {

    public const val GID_PROMO_UNITY: String = "promo-unity"
    public const val GID_PROMO_DATA: String = "promo-data"

    /**
     * Each event stamps time when it is constructed, not when it is sent.
     */
    public class PromoInitAnalyticsEvent : AnalyticsEvent(
        gid = GID_PROMO_UNITY,
        id = "app-main",
        time = ConfigCompat.getTimeStamp()
    )

    public class SceneAnalyticsEvent : AnalyticsEvent(
        gid = GID_PROMO_UNITY,
        id = "app-scene",
        time = ConfigCompat.getTimeStamp()
    )

    public class ResumeAnalyticsEvent : AnalyticsEvent(
        gid = GID_PROMO_UNITY,
        id = "app-resume",
        time = ConfigCompat.getTimeStamp()
    )

    /**
     * quitting is passed through as a Long flag for whether the app is quitting on pause.
     */
    public class PauseAnalyticsEvent(
        quitting: Long
    ) : AnalyticsEvent(
        gid = GID_PROMO_UNITY,
        id = "app-pause",
        time = ConfigCompat.getTimeStamp(),
        quitting = quitting
    )

    /**
     * Sent under the data gid rather than the unity lifecycle gid.
     */
    public class DataTsMissingAnalyticsEvent : AnalyticsEvent(
        gid = GID_PROMO_DATA,
        id = "data-ts-missing",
        time = ConfigCompat.getTimeStamp()
    )
}
