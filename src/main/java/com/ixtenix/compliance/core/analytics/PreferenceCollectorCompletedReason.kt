package com.ixtenix.compliance.core.analytics

/**
 * A null tag, as for STANDARD, leaves param5 empty on the event.
 */
internal enum class PreferenceCollectorCompletedReason(val tag: String?) {
    USER_CLOSED(tag = "user-closed"),

    STANDARD(tag = null)
}
