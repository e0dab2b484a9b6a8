/*
 * Moshi encodes these records into the JSON body passed to O7AnalyticsApi.postEvents. Each
 * property is written under the short key held in its companion constant. sequenceNumberAlt is the
 * only var, so it can be set after the record is built. immediateAlt has a default because
 * @Transient keeps it out of the JSON, so reading it back yields false.
 */
package com.ixtenix.felis.core.analytics.tracker.o7

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Codegen builds the adapter at compile time instead of by reflection. The explicit getter name
 * makes isOnDemandAlt's getter getIsOnDemandAlt rather than the isOnDemandAlt that Kotlin would
 * give it.
 */
@JsonClass(generateAdapter = true)
internal data class O7AnalyticsEvent(
    @Json(name = SEQ_NUM)
    var sequenceNumberAlt: Int = 0,
    @Json(name = GROUP_ID)
    val groupIdAlt: String,
    @Json(name = EVENT_ID)
    val eventIdAlt: String,
    @Json(name = TIMESTAMP)
    val timeStampAlt: Long?,
    @Json(name = PARAM1)
    val param1Alt: String?,
    @Json(name = PARAM2)
    val param2Alt: String?,
    @Json(name = PARAM3)
    val param3Alt: Long?,
    @Json(name = PARAM4)
    val param4Alt: Long?,
    @Json(name = PARAM5)
    val param5Alt: String?,
    @Json(name = DATA)
    val dataAlt: String?,
    @Json(name = REPORTING_ID)
    val reportingIdAlt: String?,
    @Json(name = ELAPSED_TIME)
    val elapsedTimeAlt: Long?,
    @Json(name = APP_VERSION)
    val appVersionAlt: String,
    @Json(name = SESSION_ID)
    val sessionIdAlt: Long,
    @Json(name = ENGINE_SESSION_ID)
    val engineSessionIdAlt: Long?,
    @Json(name = NETWORK)
    val networkAlt: Int,
    @Json(name = TIME_ZONE_OFFSET)
    val timeZoneOffsetAlt: Int,
    @Json(name = IS_ON_DEMAND)
    @get:JvmName("getIsOnDemandAlt")
    val isOnDemandAlt: Boolean?,
    @Json(name = IMMEDIATE) @Transient
    val immediateAlt: Boolean = false,
) {
    /**
     * These values are the JSON keys the server receives, so renaming one changes the wire format.
     */
    companion object {
        const val SEQ_NUM = "seqNum"
        const val GROUP_ID = "gid"
        const val EVENT_ID = "eid"
        const val TIMESTAMP = "rts"
        const val PARAM1 = "p1"
        const val PARAM2 = "p2"
        const val PARAM3 = "p3"
        const val PARAM4 = "p4"
        const val PARAM5 = "p5"
        const val DATA = "data"
        const val REPORTING_ID = "reportingId"
        const val ELAPSED_TIME = "res"
        const val APP_VERSION = "appVersion"
        const val SESSION_ID = "sid"
        const val ENGINE_SESSION_ID = "usid"
        const val NETWORK = "wifi"
        const val TIME_ZONE_OFFSET = "rtzo"
        const val IS_ON_DEMAND = "oDE"
        const val IMMEDIATE = "immediate"
    }
}
