/*
 * Models an analytics event in an older JSON shape whose short wire keys map to these properties.
 * Only the group and event ids are required. When an optional key is absent, the value falls back
 * to null, or to false for the oDE flag.
 */
package com.ixtenix.felis.core.analytics

import com.ixtenix.felis.core.networking.util.ForceToBoolean
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set to true, Moshi's code generator creates this class's JSON adapter at
 * build time instead of relying on reflection.
 */
@JsonClass(generateAdapter = true)
data class LegacyAnalyticsEventJson(
    @Json(name = "gid")
    val groupIdValue: String,

    @Json(name = "eid")
    val eventIdValue: String,

    @Json(name = "rts")
    val reportTimestampValue: Long? = null,

    @Json(name = "res")
    val resultTimestampValue: Long? = null,

    @Json(name = "usid")
    val userIdValue: Long? = null,

    @Json(name = "data")
    val eventDataValue: String? = null,

    @Json(name = "p1")
    val param1Value: String? = null,

    @Json(name = "p2")
    val param2Value: String? = null,

    @Json(name = "p3")
    val param3Value: Long? = null,

    @Json(name = "p4")
    val param4Value: Long? = null,

    @Json(name = "p5")
    val param5Value: String? = null,

    @Json(name = "oDE")
    @ForceToBoolean
    val odeValue: Boolean = false,
)
