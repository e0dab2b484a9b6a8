/*
 * Defines app lifecycle and data analytics events for the promo module. Every event stores
 * ConfigCompat.getTimeStamp() in param4. That value is read when the event object is constructed,
 * so an event should be created at the moment it describes.
 */
package com.ixtenix.promo.news.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import com.ixtenix.funnetworks.felis.ConfigCompat

public object PromoAnalyticsEvents {

    public const val GID_PROMO_UNITY: String = "promo-unity"
    public const val GID_PROMO_DATA: String = "promo-data"

    public class PromoInitAnalyticsEvent : AnalyticsEvent(
        groupId = GID_PROMO_UNITY,
        eventId = "app-main",
        param4 = ConfigCompat.getTimeStamp()
    )

    public class SceneAnalyticsEvent : AnalyticsEvent(
        groupId = GID_PROMO_UNITY,
        eventId = "app-scene",
        param4 = ConfigCompat.getTimeStamp()
    )

    public class ResumeAnalyticsEvent : AnalyticsEvent(
        groupId = GID_PROMO_UNITY,
        eventId = "app-resume",
        param4 = ConfigCompat.getTimeStamp()
    )

    /**
     * The quitting value goes into param3 as a Long, the same slot the news events use for their
     * numeric context.
     */
    public class PauseAnalyticsEvent(
        quitting: Long
    ) : AnalyticsEvent(
        groupId = GID_PROMO_UNITY,
        eventId = "app-pause",
        param4 = ConfigCompat.getTimeStamp(),
        param3 = quitting
    )

    public class DataTsMissingAnalyticsEvent : AnalyticsEvent(
        groupId = GID_PROMO_DATA,
        eventId = "data-ts-missing",
        param4 = ConfigCompat.getTimeStamp()
    )
}
