package com.ixtenix.felis.core.compliance

import com.ixtenix.compliance.api.data.Preferences

/**
 * Returns null when there is no advertising ID info or when limit ad tracking is enabled, so
 * callers never see the ID of a user who opted out.
 */
suspend fun Preferences.advertisingId(): String? {
    val value = this.requireAdvertisingIdInfo()
    return if (value != null && !value.isLimitAdTrackingEnabled) {
        value.id
    } else {
        null
    }
}

/**
 * The advertising ID that the config request and the heartbeat send, under the same opt-out rule.
 */
object ComplianceAdIdProvider {
    suspend fun getAdvertisingId(preferences: Preferences): String? = preferences.advertisingId()
}
