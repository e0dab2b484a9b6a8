/*
 * Per-popup durations, session counts and caps, keyed by id and read from short JSON names. Every
 * field except id may be null, so a key that is absent or null gives no value.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopupSettings(
    @field:Json(name = "id") val id: String,
    @field:Json(name = "fSSD") val firstStartSilenceDuration: Int?,
    @field:Json(name = "fSSSC") val startSilenceSessionCount: Int?,
    @field:Json(name = "pSSD") val prepareSessionDuration: Int?,
    @field:Json(name = "pLSSD") val prepareSilenceDuration: Int?,
    @field:Json(name = "sSSD") val showSessionDuration: Int?,
    @field:Json(name = "sLSSD") val showSilenceDuration: Int?,
    @field:Json(name = "dC") val cap: Int?,
    @field:Json(name = "fSC") val firstCap: Int?,
    @field:Json(name = "aUC") val updateCap: Int?,
    @field:Json(name = "lSSSC") val lastShowCount: Int?,
    @field:Json(name = "sTSIds") val validTransitionList: List<Transition>? = null
)
