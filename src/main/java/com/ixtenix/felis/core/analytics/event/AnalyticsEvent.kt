/*
 * Holds one analytics event for an AnalyticsTracker to log: group and event IDs, a millisecond
 * timestamp taken at construction unless passed, and optional payload, session and parameter
 * values. The class is open, so subclasses can fix some of these values.
 */
package com.ixtenix.felis.core.analytics.event

open class AnalyticsEvent(
    val groupId: String,
    val eventId: String,
    val timeStamp: Long = System.currentTimeMillis(),
    val elapsedTime: Long? = null,
    val alwaysEnabled: Boolean = false,
    val engineSessionId: Long? = null,
    val data: String? = null,
    val param1: String? = null,
    val param2: String? = null,
    val param3: Long? = null,
    val param4: Long? = null,
    val param5: String? = null,
    val immediate: Boolean = false,
) {
    /**
     * Builds a single-line text for logging. String fields and immediate are wrapped in single
     * quotes, so a null string prints as 'null'.
     */
    override fun toString(): String =
        "AnalyticsEvent: {" +
            "groupId='$groupId'," +
            "eventId='$eventId'," +
            "timeStamp=$timeStamp," +
            "elapsedTime=$elapsedTime," +
            "alwaysEnabled=$alwaysEnabled," +
            "data='$data'," +
            "param1='$param1'," +
            "param2='$param2'," +
            "param3=$param3," +
            "param4=$param4," +
            "param5='$param5'," +
            "immediate='$immediate'" +
            "}"
}
