/*
 * Exposes a nullable push token and whether the user opted in.
 */
package com.ixtenix.felis.legacy

public interface PushNotifications {
    public val pushNotificationToken: String?
    public val isUserOptedInPushNotifications: Boolean
}
