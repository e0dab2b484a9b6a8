/*
 * Converts Transition values to and from a JSON object with two required string keys, from and to,
 * which share one String adapter obtained from Moshi. Unknown keys are skipped on read, and both
 * keys are always written, from first.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TransitionJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Transition>() {
    private val options: JsonReader.Options = JsonReader.Options.of("from", "to")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "from")

    /**
     * Capacity 32 is exact: 21 characters for the prefix, 10 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Transition").append(')') }

    override fun fromJson(reader: JsonReader): Transition {
        var from: String? = null
        var to: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is from and index 1 is to, following the option table; a repeated key keeps
            // its last value, and an explicit null fails immediately.
            when (reader.selectName(options)) {
                0 -> from = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("from", "from", reader)
                1 -> to = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("to", "to", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With {"from":"a"} the loop succeeds, but construction throws missingProperty for to.
        return Transition(
                from = from ?: throw Util.missingProperty("from", "from", reader),
                to = to ?: throw Util.missingProperty("to", "to", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Transition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("from")
        stringAdapter.toJson(writer, value_.from)
        writer.name("to")
        stringAdapter.toJson(writer, value_.to)
        writer.endObject()
    }
}
