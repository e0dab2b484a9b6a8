/*
 * Carries interstitial timing settings: six Long delays, an initial session wait count and allowed
 * transitions.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

/**
 * Moshi builds the adapter at compile time; property names are the JSON keys and no field has a
 * default.
 */
@JsonClass(generateAdapter = true)
data class Interstitial(
    val loadFailDelay: Long,
    val firstRunDelay: Long,
    val sessionStartLoadDelay: Long,
    val nextLoadDelay: Long,
    val sessionStartShowDelay: Long,
    val nextShowDelay: Long,
    val initialWaitSessions: Int,
    val validTransitionList: List<Transition>
)
