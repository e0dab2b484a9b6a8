/*
 * Holds interstitial timing settings: timeout and preload-timeout lists, an initial silence given
 * in seconds and in sessions, and a transition list. Every field is nullable and defaults to null
 * when absent.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdConfig(

    @Json(name = "iTs")
    val interstitialTimeoutsSecs: List<Int?>? = null,

    @Json(name = "iPTs")
    val interstitialPreloadTimeoutsSecs: List<Int?>? = null,

    @Json(name = "fIPT")
    val interstitialInitialSilenceTimeSecs: Int? = null,

    @Json(name = "fIPSS")
    val interstitialInitialSilenceSessions: Int? = null,

    @Json(name = "iSTs")
    val validTransitionList: List<Transition?>? = null
)
