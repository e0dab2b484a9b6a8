package com.ixtenix.felis.core.analytics

import com.ixtenix.felis.core.networking.util.ForceToBoolean
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter at build time. Only gid and eid are required; the others fall back
 * to their defaults when absent. ode defaults to false and is read through ForceToBoolean.
 */
@JsonClass(generateAdapter = true)
data class LegacyAnalyticsEventJson(
    @Json(name = "gid")
    val gid: String,

    @Json(name = "eid")
    val eid: String,

    @Json(name = "rts")
    val rts: Long? = null,

    @Json(name = "res")
    val res: Long? = null,

    @Json(name = "usid")
    val usid: Long? = null,

    @Json(name = "data")
    val data: String? = null,

    @Json(name = "p1")
    val p1: String? = null,

    @Json(name = "p2")
    val p2: String? = null,

    @Json(name = "p3")
    val p3: Long? = null,

    @Json(name = "p4")
    val p4: Long? = null,

    @Json(name = "p5")
    val p5: String? = null,

    @Json(name = "oDE")
    @ForceToBoolean
    val ode: Boolean = false,
)
