package com.ixtenix.funnetworks.push.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent

internal object PushAnalyticsEvents {
    const val GID_NOTIFICATION = "notification"

    /**
     * Parameter names differ from the base fields they fill: transient goes to subType, timeStamp
     * to subId and button to sid.
     */
    class LocalPushSendAnalyticsEvent(
        type: String,
        transient: String,
        button: Long?,
        timeStamp: Long?
    ) : AnalyticsEvent(
        gid = GID_NOTIFICATION,
        action = "send",
        type = type,
        subType = transient,
        subId = timeStamp,
        sid = button
    )

    /**
     * The action parameter is sent as reason, not as the event action, which is always "click"; id
     * goes to subType and reminder to subId.
     */
    class LocalPushClickAnalyticsEvent(
        type: String,
        id: String?,
        button: Long?,
        reminder: Long?,
        action: String?,
        immediate: Boolean = false
    ) : AnalyticsEvent(
        gid = GID_NOTIFICATION,
        action = "click",
        type = type,
        subType = id,
        subId = reminder,
        sid = button,
        reason = action,
        immediate = immediate
    )

    const val GID_NOTIFICATION_REMOTE = "notification-remote"

    /**
     * appInForeground is sent as reason; type and mid may be null, unlike the local push events.
     */
    class RemotePushShowAnalyticsEvent(
        type: String?,
        mid: String?,
        button: Long?,
        appInForeground: String?,
        data: String?
    ) : AnalyticsEvent(
        gid = GID_NOTIFICATION_REMOTE,
        action = "show",
        type = type,
        subType = mid,
        sid = button,
        reason = appInForeground,
        data = data
    )

    /**
     * Same field mapping as the show event but without a reason; immediate defaults to false.
     */
    class RemotePushClickAnalyticsEvent(
        type: String?,
        mid: String?,
        button: Long?,
        data: String?,
        immediate: Boolean = false
    ) : AnalyticsEvent(
        gid = GID_NOTIFICATION_REMOTE,
        action = "click",
        type = type,
        subType = mid,
        sid = button,
        data = data,
        immediate = immediate
    )
}
