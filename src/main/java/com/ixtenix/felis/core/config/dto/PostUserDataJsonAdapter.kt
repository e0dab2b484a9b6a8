/*
 * Maps PostUserData to and from a JSON object with the keys "aGBY", "aGG", "cC" and "fId". One
 * nullable Int adapter serves both age gate fields, and one nullable String adapter serves both
 * string fields. No key is required: a key that is absent or null simply leaves its property null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PostUserDataJsonAdapter(moshi: Moshi) : JsonAdapter<PostUserData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("aGBY", "aGG", "cC", "fId")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "ageGateBirthYear")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "userChosenCountryCode")

  /**
   * 34 is the length of "GeneratedJsonAdapter(PostUserData)": 21 + 12 + 1.
   */
  public override fun toString(): String =
      buildString(34) {
          append("GeneratedJsonAdapter(").append("PostUserData").append(')')
      }


  public override fun fromJson(reader: JsonReader): PostUserData {
    var ageGateBirthYear: Int? = null
    var ageGateGender: Int? = null
    var userChosenCountryCode: String? = null
    var puaFirebaseTrackingId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys outside the table give -1 and are skipped with their values, so extra fields do not
      // fail parsing; a repeated key keeps its last value.
      when (reader.selectName(options)) {
      -1 -> {
        reader.skipName()
        reader.skipValue()
      }
      0 -> ageGateBirthYear = intAdapter.fromJson(reader)
      1 -> ageGateGender = intAdapter.fromJson(reader)
      2 -> userChosenCountryCode = stringAdapter.fromJson(reader)
      3 -> puaFirebaseTrackingId = stringAdapter.fromJson(reader)
      else -> {
        }
      }
    }
    reader.endObject()
    return PostUserData(
        ageGateBirthYear = ageGateBirthYear,
        ageGateGender = ageGateGender,
        userChosenCountryCode = userChosenCountryCode,
        puaFirebaseTrackingId = puaFirebaseTrackingId
    )
  }

  @Suppress("DEPRECATION")
  public override fun toJson(writer: JsonWriter, value: PostUserData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All four keys are written in table order; null values go to the writer, whose serializeNulls
    // setting decides whether they appear.
    writer.beginObject()
    writer.name("aGBY")
    intAdapter.toJson(writer, value.ageGateBirthYear)

    writer.name("aGG")
    intAdapter.toJson(writer, value.ageGateGender)

    writer.name("cC")
    stringAdapter.toJson(writer, value.userChosenCountryCode)

    writer.name("fId")
    stringAdapter.toJson(writer, value.puaFirebaseTrackingId)

    writer.endObject()
  }
}
