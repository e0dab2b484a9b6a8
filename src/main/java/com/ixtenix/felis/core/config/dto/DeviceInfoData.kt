/*
 * Carries three optional device settings read from the JSON keys "dOI", "dNs" and "sBEs". Each may
 * be null, and displayObstructionsInfo also defaults to null when the object is built from Kotlin.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceInfoData(
  @Json(name = "dOI") val displayObstructionsInfo: DisplayObstructionsInfoData? = null,
  @Json(name = "dNs") val disableNotifications: String?,
  @Json(name = "sBEs") val batchBigQueryEvents: Boolean?,
) {
  /**
   * These getters return the primary properties unchanged and give Java callers fixed method
   * names.
   */
  val batchBigQueryEventsFlag: Boolean?
      @JvmName("getBatchBigQueryEventsFlag") get() = batchBigQueryEvents
  val disableNotificationsText: String?
      @JvmName("getDisableNotificationsText") get() = disableNotifications
  val displayObstructionsInfoValue: DisplayObstructionsInfoData?
      @JvmName("getDisplayObstructionsInfoValue") get() = displayObstructionsInfo
}
