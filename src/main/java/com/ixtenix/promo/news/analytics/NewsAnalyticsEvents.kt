package com.ixtenix.promo.news.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent

public object NewsAnalyticsEvents {

    public const val GID_PROMO_MAIN: String = "promo-main"

    public const val GID_PROMO_ERROR: String = "promo-error"
    public const val GID_PROMO_ERROR_DETAILS: String = "promo-error-details"

    /**
     * Deferred events are the show-ready, open and close ones; creative show and click events are
     * sent without the deferred strategy.
     */
    public class NewsReadyAnalyticsEvent(
        appStateDescription: String?,
        newsType: String,
        data: String?
    ) : AnalyticsEvent(
        gid = GID_PROMO_MAIN,
        id = "show-ready",
        action = appStateDescription,
        useDeferredStrategy = true,
        newsType = newsType,
        label = data
    )

    /**
     * validContext is reported as the numeric position field of the event.
     */
    public class NewsOpenAnalyticsEvent(
        validContext: Long,
        newsType: String,
        data: String?
    ) : AnalyticsEvent(
        gid = GID_PROMO_MAIN,
        id = "open",
        label = data,
        numericPosition = validContext,
        newsType = newsType,
        useDeferredStrategy = true
    )

    public class NewsCreativeShowAnalyticsEvent(
        validContext: Long,
        newsType: String,
        data: String?
    ) : AnalyticsEvent(
        gid = GID_PROMO_MAIN,
        id = "creative-show",
        label = data,
        numericPosition = validContext,
        newsType = newsType
    )

    public class NewsCreativeClickAnalyticsEvent(
        validContext: Long,
        newsType: String,
        data: String?
    ) : AnalyticsEvent(
        gid = GID_PROMO_MAIN,
        id = "creative-click",
        label = data,
        numericPosition = validContext,
        newsType = newsType
    )

    public class NewsCloseAnalyticsEvent(
        validContext: Long,
        newsType: String,
        data: String?
    ) : AnalyticsEvent(
        gid = GID_PROMO_MAIN,
        id = "close",
        label = data,
        numericPosition = validContext,
        newsType = newsType,
        useDeferredStrategy = true
    )

    /**
     * Carries only the news type, with no label or position.
     */
    public class AlreadyShownAnalyticsEvent(
        newsType: String
    ) : AnalyticsEvent(
        gid = GID_PROMO_MAIN,
        id = "already-shown",
        newsType = newsType
    )

    /**
     * Error events go to their own gid; the details variant also carries the raw data as label
     * under a separate gid.
     */
    public class DataContentErrorAnalyticsEvent(
        errorType: String,
        errorMessage: String?
    ) : AnalyticsEvent(
        gid = GID_PROMO_ERROR,
        id = "data-content-error",
        category = errorType,
        action = errorMessage,
    )

    /**
     * Shares the id with the summary event and differs only by gid and label, so both can be sent
     * for one error.
     */
    public class DataContentErrorDetailsAnalyticsEvent(
        errorType: String,
        errorMessage: String?,
        data: String?
    ) : AnalyticsEvent(
        gid = GID_PROMO_ERROR_DETAILS,
        id = "data-content-error",
        category = errorType,
        action = errorMessage,
        label = data,
    )
}
