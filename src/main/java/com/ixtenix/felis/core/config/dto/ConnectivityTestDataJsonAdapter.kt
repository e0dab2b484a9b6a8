/*
 * Reads and writes ConnectivityTestData as a one-key JSON object, {"us": [...]}, and passes the
 * list to a Moshi adapter for List<String>. fromJson requires "us" to be present and non-null and
 * ignores every other key. toJson writes the list taken from urlList.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ConnectivityTestDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConnectivityTestData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("us")

  /**
   * Types.newParameterizedType keeps the String element type, so Moshi chooses an adapter for
   * List<String> rather than for a raw List.
   */
  private val urlsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "urls")

  /**
   * 42 is the length of "GeneratedJsonAdapter(ConnectivityTestData)": 21 + 20 + 1.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ConnectivityTestData").append(')') }

  override fun fromJson(reader: JsonReader): ConnectivityTestData {
    var urls: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> urls = urlsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urls", "us",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty array is accepted as an empty list. Only an absent "us" key reaches
    // missingProperty.
    return ConnectivityTestData(
        urls = urls ?: throw Util.missingProperty("urls", "us", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConnectivityTestData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("us")
    urlsAdapter.toJson(writer, value_.urlList)
    writer.endObject()
  }
}
