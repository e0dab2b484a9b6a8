/*
 * Builds the analytics events that report remote-config download and parse outcomes, each a fixed
 * AnalyticsEvent subclass with preset group and event ids. Summary events go to the promo-error
 * group. The *Details events go to the details group and carry, in param2, the id of the summary
 * event they expand on.
 */
package com.ixtenix.felis.core.config.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import com.ixtenix.felis.core.networking.util.describeThrowable
import com.ixtenix.felis.core.networking.util.getHttpErrorBody
import com.ixtenix.felis.core.networking.util.getStackTraceString

object RemoteConfigAnalyticsEvents {

    private const val EID_DOWNLOAD_ERROR = "data-download-error"
    private const val EID_PARSE_ERROR = "data-parse-error"
    private const val EID_ERROR_DETAILS = "error-details"

    const val GID_PROMO_ERROR = "promo-error"
    const val GID_PROMO_ERROR_DETAILS = "promo-error-details"

    class DownloadStart : AnalyticsEvent(
        groupId = GID_PROMO_ERROR,
        eventId = "data-download-start",
    )

    class DownloadError(hostnameProvider: String, exception: Exception) : AnalyticsEvent(
        groupId = GID_PROMO_ERROR,
        eventId = EID_DOWNLOAD_ERROR,
        param1 = "$hostnameProvider:${exception.describeThrowable()}",
    )

    /**
     * Pairs with DownloadError: it has the same param1 text but also attaches the exception's HTTP
     * error body as data.
     */
    class DownloadErrorDetails(hostnameProvider: String, exception: Exception) : AnalyticsEvent(
        groupId = GID_PROMO_ERROR_DETAILS,
        eventId = EID_ERROR_DETAILS,
        param2 = EID_DOWNLOAD_ERROR,
        param1 = "$hostnameProvider:${exception.describeThrowable()}",
        data = exception.getHttpErrorBody(),
    )

    class DownloadSuccess : AnalyticsEvent(
        groupId = GID_PROMO_ERROR,
        eventId = "data-download-ok",
    )

    /**
     * Unlike DownloadError, param1 here uses the exception's toString rather than
     * describeThrowable.
     */
    class ParseError(hostnameProvider: String, exception: Exception) : AnalyticsEvent(
        groupId = GID_PROMO_ERROR,
        eventId = EID_PARSE_ERROR,
        param1 = "$hostnameProvider:$exception",
    )

    /**
     * param1 carries the full stack trace, and data holds the text the caller supplies, the input
     * that failed to parse.
     */
    class ParseErrorDetails(hostnameProvider: String, exception: Exception, data: String) : AnalyticsEvent(
        groupId = GID_PROMO_ERROR_DETAILS,
        eventId = EID_ERROR_DETAILS,
        param2 = EID_PARSE_ERROR,
        param1 = "$hostnameProvider:${getStackTraceString(exception)}",
        data = data
    )
}
