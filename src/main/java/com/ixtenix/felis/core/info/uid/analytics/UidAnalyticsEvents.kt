/*
 * Defines one AnalyticsEvent subclass per step of the UID lifecycle, such as loading, reading from
 * another app, generating, saving and changing. Each subclass fixes the shared group and its own
 * event name, and maps its constructor arguments onto param1, param2 and data. Callers build an
 * instance and pass it to Analytics.logEvent, as InstalledAppUidProvider does for the from-o7-app
 * events.
 */
package com.ixtenix.felis.core.info.uid.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import com.ixtenix.felis.core.networking.util.getStackTraceString

/**
 * Analytics events for the UID lifecycle; every event shares the "uid" group and is always enabled.
 */
object UidAnalyticsEvents {

    // @formatter:off
    private const val GID_UID = "uid"
    // @formatter:on

    class UidLoadFailed(
        exception: Throwable
    ) : AnalyticsEvent(
        GID_UID,
        "load-failed",
        alwaysEnabled = true,
        data = getStackTraceString(exception)
    )

    /**
     * param1 carries the queried app id and param2 names the mechanism used, for example
     * "ContentProvider".
     */
    class UidFromO7App(
        appId: String,
        provider: String
    ) : AnalyticsEvent(
        GID_UID,
        "from-o7-app",
        alwaysEnabled = true,
        param1 = appId,
        param2 = provider
    )

    class UidFromO7AppTimeout(
        appId: String,
        provider: String,
        message: String
    ) : AnalyticsEvent(
        GID_UID,
        "from-o7-app-timeout",
        alwaysEnabled = true,
        data = message,
        param1 = appId,
        param2 = provider
    )

    /**
     * Kotlin's nullable String plus turns a null message into the text "null", so a call without a
     * message records data starting with "null:".
     */
    class UidFromO7AppFailed(
        appId: String,
        provider: String,
        message: String?,
        exception: Throwable?
    ) : AnalyticsEvent(
        GID_UID,
        "from-o7-app-failed",
        alwaysEnabled = true,
        data = message + ":" + getStackTraceString(exception),
        param1 = appId,
        param2 = provider
    )

    class UidGenerate(
        uid: String
    ) : AnalyticsEvent(
        GID_UID,
        "generate",
        alwaysEnabled = true,
        param1 = uid
    )

    class UidSave(
        uid: String
    ) : AnalyticsEvent(
        GID_UID,
        "save",
        alwaysEnabled = true,
        param1 = uid
    )

    /**
     * The UID goes in param1 and the stack trace goes in data, so both can be read from the same
     * event.
     */
    class UidSaveFailed(
        uid: String,
        exception: Throwable
    ) : AnalyticsEvent(
        GID_UID,
        "save-failed",
        alwaysEnabled = true,
        param1 = uid,
        data = getStackTraceString(exception)
    )

    /**
     * param1 is the newly generated UID and param2 is the UID it replaces.
     */
    class UidChange(
        generatedUid: String,
        oldUid: String
    ) : AnalyticsEvent(
        GID_UID,
        "change",
        alwaysEnabled = true,
        param1 = generatedUid,
        param2 = oldUid
    )
}
