/*
 * User fields stored under short JSON keys; every field is nullable, so an empty object is valid
 * input.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PostUserData(
  @Json(name = "aGBY")
  public val ageGateBirthYear: Int?,
  @Json(name = "aGG")
  public val ageGateGender: Int?,
  @Json(name = "cC")
  public val userChosenCountryCode: String?,
  @Json(name = "fId")
  public val puaFirebaseTrackingId: String?
)
