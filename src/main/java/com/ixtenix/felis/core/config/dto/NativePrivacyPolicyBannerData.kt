/*
 * Three required strings under short JSON keys: "id", "t" for headline and "u" for linkUrl.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NativePrivacyPolicyBannerData(
    @field:Json(name = "id") val id: String,
    @field:Json(name = "t") val headline: String,
    @field:Json(name = "u") val linkUrl: String
)
