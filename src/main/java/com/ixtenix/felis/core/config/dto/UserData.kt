/*
 * Holds an optional Boolean and an optional String read from the keys iPU and cC.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserData(
    @Json(name = "iPU") val isPayingUserAlias: Boolean?,
    @Json(name = "cC") val countryCodeAlias: String?
)
