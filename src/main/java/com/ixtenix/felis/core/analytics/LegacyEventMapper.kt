/*
 * Turns a legacy JSON event string into an AnalyticsEvent. It parses the string through the lazily
 * provided JsonParser with the Moshi-backed model and then copies the fields across. Any parsing
 * failure is logged together with the raw string, and null is returned instead of the exception
 * being rethrown.
 */
package com.ixtenix.felis.core.analytics

import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import com.ixtenix.felis.core.networking.util.JsonParser
import dagger.Lazy
import javax.inject.Inject

class LegacyEventMapper @Inject constructor(
    private val jsonParser: Lazy<JsonParser>
) {
    /**
     * A missing report timestamp falls back to the current time. alwaysEnabled is the inverse of
     * oDE, so "oDE": true yields false.
     */
    fun toAnalyticsEvent(jsonStr: String): AnalyticsEvent? = runCatching {
        jsonParser.get().fromJson(LegacyAnalyticsEventJson::class.java, jsonStr)
    }.onFailure {
        logger().error("Error mapping event: $jsonStr", it)
    }.getOrNull()?.run {
        AnalyticsEvent(
            groupId = groupIdValue,
            eventId = eventIdValue,
            timeStamp = reportTimestampValue ?: System.currentTimeMillis(),
            elapsedTime = resultTimestampValue,
            engineSessionId = userIdValue,
            data = eventDataValue,
            param1 = param1Value,
            param2 = param2Value,
            param3 = param3Value,
            param4 = param4Value,
            param5 = param5Value,
            alwaysEnabled = !odeValue
        )
    }
}
