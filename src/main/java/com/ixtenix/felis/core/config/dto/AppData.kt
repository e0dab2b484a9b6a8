/*
 * Pairs a required installer package name with a nullable certificate fingerprint, both under
 * short JSON keys.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppData(

    // Installer package name
    @Json(name = "iPN")
    val installerPackageName: String,

    @Json(name = "cF")
    val certificateFingerprint: String?
)
