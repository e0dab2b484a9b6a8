/*
 * Converts AppData to and from a compact JSON object whose keys are "iPN" for installerPackageName
 * and "cF" for certificateFingerprint. fromJson reads the object once and matches each key to the
 * options table by index. It skips unknown keys and builds AppData only after endObject. toJson
 * writes both keys every time, in a fixed order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AppDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppData>() {
  /**
   * The index order here is what the when branches in fromJson match: 0 is "iPN" and 1 is "cF".
   * Reordering the names without the branches would swap the two fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("iPN", "cF")

  private val installerPackageNameAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "installerPackageName")

  private val certificateFingerprintAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "certificateFingerprint")

  /**
   * The capacity 29 is the exact length of "GeneratedJsonAdapter(AppData)": 21 + 7 + 1.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("AppData").append(')') }

  override fun fromJson(reader: JsonReader): AppData {
    var installerPackageName: String? = null
    var certificateFingerprint: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. A null package name throws at once, while an
      // absent one throws only after the loop, at construction.
      when (reader.selectName(options)) {
        0 -> installerPackageName = installerPackageNameAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("installerPackageName", "iPN", reader)
        1 -> certificateFingerprint = certificateFingerprintAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AppData(
        installerPackageName = installerPackageName ?:
            throw Util.missingProperty("installerPackageName", "iPN", reader),
        certificateFingerprint = certificateFingerprint,
    )
  }

  override fun toJson(writer: JsonWriter, value_: AppData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iPN")
    installerPackageNameAdapter.toJson(writer, value_.installerPackageName)
    writer.name("cF")
    certificateFingerprintAdapter.toJson(writer, value_.certificateFingerprint)
    writer.endObject()
  }
}
