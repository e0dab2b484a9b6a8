/*
 * Serializes ConnectivityTestAnalyticsEvent.Data to and from JSON with Moshi, using the short keys
 * u, r and rT. Reading collects each field into a nullable local and skips unknown keys. The
 * object is built only after the whole JSON object has been consumed. Writing emits all three keys
 * in a fixed order.
 */
package com.ixtenix.felis.core.config.testing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ConnectivityTestAnalyticsEvent_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConnectivityTestAnalyticsEvent.Data>() {
  /**
   * The key order here sets the indices 0, 1 and 2 that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("u", "r", "rT")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "url")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "requestTime")

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("ConnectivityTestAnalyticsEvent.Data").append(')') }

  override fun fromJson(reader: JsonReader): ConnectivityTestAnalyticsEvent.Data {
    var url: String? = null
    var response: String? = null
    var requestTime: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null throws unexpectedNull at once. A repeated key overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("url", "u", reader)
        1 -> response = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("response", "r", reader)
        2 -> requestTime = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestTime", "rT", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws missingProperty. For example, {"u":"x","r":"y"} fails on
    // requestTime.
    return ConnectivityTestAnalyticsEvent.Data(
        url = url ?: throw Util.missingProperty("url", "u", reader),
        response = response ?: throw Util.missingProperty("response", "r", reader),
        requestTime = requestTime ?: throw Util.missingProperty("requestTime", "rT", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConnectivityTestAnalyticsEvent.Data?) {
    // Null values are rejected, so callers that need nulls must wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("u")
    stringAdapter.toJson(writer, value_.url)
    writer.name("r")
    stringAdapter.toJson(writer, value_.response)
    writer.name("rT")
    longAdapter.toJson(writer, value_.requestTime)
    writer.endObject()
  }
}
