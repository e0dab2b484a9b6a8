package com.ixtenix.funnetworks.push.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent

internal object PushAnalyticsEvents {
    const val GID_NOTIFICATION = "notification"

    /**
     * Parameter names differ from the base fields they fill: transient goes to param2, timeStamp
     * to param4 and button to param3.
     */
    class LocalPushSendAnalyticsEvent(
        type: String,
        transient: String,
        button: Long?,
        timeStamp: Long?
    ) : AnalyticsEvent(
        groupId = GID_NOTIFICATION,
        eventId = "send",
        param1 = type,
        param2 = transient,
        param4 = timeStamp,
        param3 = button
    )

    /**
     * The action parameter is sent as param5, not as the event action, which is always "click"; id
     * goes to param2 and reminder to param4.
     */
    class LocalPushClickAnalyticsEvent(
        type: String,
        id: String?,
        button: Long?,
        reminder: Long?,
        action: String?,
        immediate: Boolean = false
    ) : AnalyticsEvent(
        groupId = GID_NOTIFICATION,
        eventId = "click",
        param1 = type,
        param2 = id,
        param4 = reminder,
        param3 = button,
        param5 = action,
        immediate = immediate
    )

    const val GID_NOTIFICATION_REMOTE = "notification-remote"

    /**
     * appInForeground is sent as param5; type and mid may be null, unlike the local push events.
     */
    class RemotePushShowAnalyticsEvent(
        type: String?,
        mid: String?,
        button: Long?,
        appInForeground: String?,
        data: String?
    ) : AnalyticsEvent(
        groupId = GID_NOTIFICATION_REMOTE,
        eventId = "show",
        param1 = type,
        param2 = mid,
        param3 = button,
        param5 = appInForeground,
        data = data
    )

    /**
     * Same field mapping as the show event but without a param5; immediate defaults to false.
     */
    class RemotePushClickAnalyticsEvent(
        type: String?,
        mid: String?,
        button: Long?,
        data: String?,
        immediate: Boolean = false
    ) : AnalyticsEvent(
        groupId = GID_NOTIFICATION_REMOTE,
        eventId = "click",
        param1 = type,
        param2 = mid,
        param3 = button,
        data = data,
        immediate = immediate
    )
}
