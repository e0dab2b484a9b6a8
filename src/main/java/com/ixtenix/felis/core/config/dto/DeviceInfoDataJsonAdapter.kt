/*
 * Converts DeviceInfoData to and from a JSON object with the keys "dOI", "dNs" and "sBEs", and
 * gives each value to its own Moshi adapter; the first adapter handles the nested
 * DisplayObstructionsInfoData object. Every field is optional. fromJson starts all three at null,
 * fills those present, skips unknown keys and never throws for an absent key, so {} yields an
 * object whose fields are all null. toJson writes all three names every time and reads the values
 * through the Java-named getters.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class DeviceInfoDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeviceInfoData>() {
  /**
   * Positions 0, 1 and 2 must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dOI", "dNs", "sBEs")

  private val displayObstructionsInfoAdapter: JsonAdapter<DisplayObstructionsInfoData?> =
      moshi.adapter(DisplayObstructionsInfoData::class.java, emptySet(),
      "displayObstructionsInfo")

  private val disableNotificationsAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "disableNotifications")

  /**
   * javaObjectType requests the boxed java.lang.Boolean, whose adapter fits the nullable Boolean?
   * field.
   */
  private val batchBigQueryEventsAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "batchBigQueryEvents")

  /**
   * 36 is the length of "GeneratedJsonAdapter(DeviceInfoData)": 21 + 14 + 1.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DeviceInfoData").append(')') }

  override fun fromJson(reader: JsonReader): DeviceInfoData {
    var displayObstructionsInfo: DisplayObstructionsInfoData? = null
    var disableNotifications: String? = null
    var batchBigQueryEvents: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> displayObstructionsInfo = displayObstructionsInfoAdapter.fromJson(reader)
        1 -> disableNotifications = disableNotificationsAdapter.fromJson(reader)
        2 -> batchBigQueryEvents = batchBigQueryEventsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that appears twice keeps its last value, because each branch only reassigns its local
    // variable.
    return DeviceInfoData(
        displayObstructionsInfo = displayObstructionsInfo,
        disableNotifications = disableNotifications,
        batchBigQueryEvents = batchBigQueryEvents,
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceInfoData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dOI")
    displayObstructionsInfoAdapter.toJson(writer, value_.displayObstructionsInfoValue)
    writer.name("dNs")
    disableNotificationsAdapter.toJson(writer, value_.disableNotificationsText)
    writer.name("sBEs")
    batchBigQueryEventsAdapter.toJson(writer, value_.batchBigQueryEventsFlag)
    writer.endObject()
  }
}
