/*
 * Converts VerificationResponse to and from JSON by hand, mapping the JSON key "rVD" to
 * verificationData. fromJson walks the object's names, hands each known value to a delegate
 * adapter, skips unknown names and builds the result only after the whole object is read. toJson
 * always writes both keys in a fixed order. The Int and VerificationData delegates come from the
 * Moshi instance passed in.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VerificationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<VerificationResponse>() {
  /**
   * The order of names here fixes the indices returned by selectName: 0 is responseCode and 1 is
   * rVD.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("responseCode", "rVD")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "responseCode")

  private val verificationDataAdapter: JsonAdapter<VerificationData?> =
      moshi.adapter(VerificationData::class.java, emptySet(), "verificationData")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("VerificationResponse").append(')') }

  override fun fromJson(reader: JsonReader): VerificationResponse {
    reader.beginObject()
    var responseCode: Int? = null
    var verificationData: VerificationData? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // responseCode is non-null, so an explicit JSON null fails right away instead of waiting
        // for the missing-property check.
        0 -> responseCode = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("responseCode", "responseCode", reader)
        // An explicit null or an absent key both leave verificationData null.
        1 -> verificationData = verificationDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing responseCode throws, while a missing rVD is accepted; if a key repeats, the last
    // value wins.
    return VerificationResponse(
        responseCode = responseCode ?: throw Util.missingProperty("responseCode", "responseCode",
            reader),
        verificationData = verificationData
    )
  }

  override fun toJson(writer: JsonWriter, value: VerificationResponse?) {
    if (value == null) {
      // Null values are rejected here rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("responseCode")
    intAdapter.toJson(writer, value.responseCode)
    writer.name("rVD")
    verificationDataAdapter.toJson(writer, value.verificationData)
    writer.endObject()
  }
}
