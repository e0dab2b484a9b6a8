/*
 * Groups the obstruction list under "os" with an override flag under "oA" and an orientation
 * string under "o". All three are non-null, and each list element is a DisplayObstructionData.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisplayObstructionsInfoData(
  @Json(name = "oA") val overrideApi: Boolean,
  @Json(name = "os") val obstructions: List<DisplayObstructionData>,
  @Json(name = "o") val orientation: String
) {
  val overrideApiFlag: Boolean
      @JvmName("getOverrideApiFlag") get() = overrideApi
  val obstructionsList: List<DisplayObstructionData>
      @JvmName("getObstructionsList") get() = obstructions
  val orientationText: String
      @JvmName("getOrientationText") get() = orientation
}
