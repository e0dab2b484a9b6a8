/*
 * Describes one display obstruction: a rectangle kept as text under "r" and a required
 * transparency flag under "t". The getters return both unchanged for Java.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisplayObstructionData(
  @Json(name = "r") val rectangle: String,
  @Json(name = "t") val transparent: Boolean
) {
  val transparentValue: Boolean
      @JvmName("getTransparentValue") get() = transparent
  val rectangleText: String
      @JvmName("getRectangleText") get() = rectangle
}
