package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Short JSON keys map to long property names. Each Int may be absent or null, so callers must pick
 * a fallback; only "id" is required.
 */
@JsonClass(generateAdapter = true)
data class PopupSettings(
    @field:Json(name = "id") val id: String,
    @field:Json(name = "fSSD") val firstStartSilenceDuration: Int?,
    @field:Json(name = "fSSSC") val firstStartSilenceSessionCount: Int?,
    @field:Json(name = "pSSD") val prepareSessionSilenceDuration: Int?,
    @field:Json(name = "pLSSD") val prepareLastShowSilenceDuration: Int?,
    @field:Json(name = "sSSD") val showSessionSilenceDuration: Int?,
    @field:Json(name = "sLSSD") val showLastShowSilenceDuration: Int?,
    @field:Json(name = "dC") val dailyCap: Int?,
    @field:Json(name = "fSC") val firstStartCap: Int?,
    @field:Json(name = "aUC") val appUpdateCap: Int?,
    @field:Json(name = "lSSSC") val lastShowSilenceSessionCount: Int?,
    @field:Json(name = "sTSIds") val validTransitionList: List<Transition>? = null
)
