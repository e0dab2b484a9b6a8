/*
 * Defines the analytics events for the news promo flow as AnalyticsEvent subclasses, each fixing a
 * group id and an event id and mapping its constructor arguments onto the generic slots.
 * Main-group events share one layout: the news type always goes to param2, the numeric context
 * value to param3 and the free-form payload to data. Because of this, reports can read the same
 * slot across the open, show, click and close events. Errors use two groups: the short event
 * carries only type and message, while the details event adds the raw data.
 */
package com.ixtenix.promo.news.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent

public object NewsAnalyticsEvents {

    public const val GID_PROMO_MAIN: String = "promo-main"

    public const val GID_PROMO_ERROR: String = "promo-error"
    public const val GID_PROMO_ERROR_DETAILS: String = "promo-error-details"

    /**
     * This is the only main-group event that fills param1, which holds the app state description
     * where the other events put a numeric context value in param3.
     */
    public class NewsReadyAnalyticsEvent(
        appStateDescription: String?,
        newsType: String,
        data: String?
    ) : AnalyticsEvent(
        groupId = GID_PROMO_MAIN,
        eventId = "show-ready",
        param1 = appStateDescription,
        param2 = newsType,
        data = data
    )

    public class NewsOpenAnalyticsEvent(
        validContext: Long,
        newsType: String,
        data: String?
    ) : AnalyticsEvent(
        groupId = GID_PROMO_MAIN,
        eventId = "open",
        data = data,
        param3 = validContext,
        param2 = newsType,
    )

    public class NewsCreativeShowAnalyticsEvent(
        validContext: Long,
        newsType: String,
        data: String?
    ) : AnalyticsEvent(
        groupId = GID_PROMO_MAIN,
        eventId = "creative-show",
        data = data,
        param3 = validContext,
        param2 = newsType
    )

    public class NewsCreativeClickAnalyticsEvent(
        validContext: Long,
        newsType: String,
        data: String?
    ) : AnalyticsEvent(
        groupId = GID_PROMO_MAIN,
        eventId = "creative-click",
        data = data,
        param3 = validContext,
        param2 = newsType
    )

    public class NewsCloseAnalyticsEvent(
        validContext: Long,
        newsType: String,
        data: String?
    ) : AnalyticsEvent(
        groupId = GID_PROMO_MAIN,
        eventId = "close",
        data = data,
        param3 = validContext,
        param2 = newsType,
    )

    /**
     * Carries only the news type, so data and the numeric slot keep their AnalyticsEvent defaults.
     */
    public class AlreadyShownAnalyticsEvent(
        newsType: String
    ) : AnalyticsEvent(
        groupId = GID_PROMO_MAIN,
        eventId = "already-shown",
        param2 = newsType
    )

    public class DataContentErrorAnalyticsEvent(
        errorType: String,
        errorMessage: String?
    ) : AnalyticsEvent(
        groupId = GID_PROMO_ERROR,
        eventId = "data-content-error",
        param2 = errorType,
        param1 = errorMessage,
    )

    /**
     * Uses the same event id as DataContentErrorAnalyticsEvent, so the two events differ only by
     * group id.
     */
    public class DataContentErrorDetailsAnalyticsEvent(
        errorType: String,
        errorMessage: String?,
        data: String?
    ) : AnalyticsEvent(
        groupId = GID_PROMO_ERROR_DETAILS,
        eventId = "data-content-error",
        param2 = errorType,
        param1 = errorMessage,
        data = data,
    )
}
