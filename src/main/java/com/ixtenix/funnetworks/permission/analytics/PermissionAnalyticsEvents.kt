package com.ixtenix.funnetworks.permission.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent

/**
 * Events of runtime permission requests.
 */
object PermissionAnalyticsEvents {
	/**
	 * Group id of all permission events.
	 */
	const val GID_PERMISSION = "permission"

	/**
	 * The user's answer to a system permission request: the permission in param1, and "allow" in
	 * param2 when granted (null when denied).
	 */
	class PermissionAnalyticsEvent(permission: String, result: String?) : AnalyticsEvent(
		groupId = GID_PERMISSION,
		eventId = "request",
		param1 = permission,
		param2 = result
	)
}
