/*
 * Converts a Transition to and from a JSON object with the short keys "f" and "t" through Moshi.
 * fromJson reads both strings in any order, skips unknown keys and builds the Transition only
 * after the object ends. toJson writes the same two keys, and one shared String adapter handles
 * both fields.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "UNCHECKED_CAST", "ClassName", "REDUNDANT_PROJECTION", "DEPRECATION", "EXPERIMENTAL_API_USAGE")
internal class TransitionJsonAdapter(moshi: Moshi): JsonAdapter<Transition>() {
  /**
   * The position of each name here is what selectName returns, 0 for "f" and 1 for "t", which the
   * when branches below rely on. Any other name gives -1.
   */
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("f", "t")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "from")

  override fun toString(): String = StringBuilder(32).append("GeneratedJsonAdapter(").append("Transition").append(')').toString()

  override fun fromJson(reader: JsonReader): Transition {
    reader.beginObject()
    var from: String? = null
    var to: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        // An explicit JSON null throws here instead of leaving the field unset. If a key repeats,
        // the later value overwrites the earlier one.
        0 -> from = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "f", reader)
        1 -> to = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "t", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is reported only now, after endObject, with missingProperty.
    // Checks run in argument order, so a missing "f" is reported before a missing "t".
    return Transition(
        from = from ?: throw Util.missingProperty("from", "f", reader),
        to = to ?: throw Util.missingProperty("to", "t", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Transition?) {
    // A null value cannot be written as JSON null here. Callers that need that must use the
    // nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("f")
    // Writes from and to under the same short keys that fromJson reads, so a written
    // object reads back.
    stringAdapter.toJson(writer, value_.from)
    writer.name("t")
    stringAdapter.toJson(writer, value_.to)
    writer.endObject()
  }
}
