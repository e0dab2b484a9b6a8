/*
 * Converts SpecificSharedPreference to and from a JSON object with three string fields: key, group
 * and valueClass. fromJson matches each name through the options table and skips unknown names. It
 * throws if a field is an explicit null or is missing. toJson writes the three fields in a fixed
 * order.
 */
package com.ixtenix.compliance.core.data.internal.sharedpreferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SpecificSharedPreferenceJsonAdapter(moshi: Moshi) :
    JsonAdapter<SpecificSharedPreference>() {
    /**
     * selectName returns a name's index in this order, which the when in fromJson relies on: 0 for
     * key, 1 for group, 2 for valueClass, and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("key", "group", "valueClass"))

    /**
     * One String adapter serves all three fields. A JSON null comes back as null, which fromJson
     * turns into an exception.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "key"
      )

    public override fun fromJson(reader: JsonReader): SpecificSharedPreference {
      var key: String? = null

      var group: String? = null

      var valueClass: String? = null

      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // An explicit null throws at once, while a missing field throws only after the whole
          // object is read.
          0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          1 -> group = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("group", "group",
              reader)
          2 -> valueClass = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valueClass",
              "valueClass", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // For example, {"key":"a","group":"IAB_TCF"} throws a missing-property error for valueClass.
      return SpecificSharedPreference(
          key = key ?: throw Util.missingProperty("key", "key", reader),
          group = group ?: throw Util.missingProperty("group", "group", reader),
          valueClass = valueClass ?: throw Util.missingProperty("valueClass", "valueClass", reader)
          )
    }

    public override fun toJson(writer: JsonWriter, value_: SpecificSharedPreference?) {
      if (value_ == null) {
        // A null value is rejected here, so nullable values need a nullSafe wrapper around this
        // adapter.
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("key")
      stringAdapter.toJson(writer, value_.key)
      writer.name("group")
      stringAdapter.toJson(writer, value_.group)
      writer.name("valueClass")
      stringAdapter.toJson(writer, value_.valueClass)
      writer.endObject()
    }

    public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SpecificSharedPreference").append(')')
    }
  }
