/*
 * Reads and writes InterstitialTransitionData as a JSON object with the string keys "f" and "t".
 * One String adapter from Moshi serves both fields. Reading scans names against a two-entry
 * options table and skips unknown keys. It fails if either key is null or missing, so both strings
 * are present in every result.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InterstitialTransitionDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<InterstitialTransitionData>() {
    /**
     * Index 0 maps to "f", 1 to "t", and -1 to any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("f", "t")

    /**
     * The name "from" only labels the lookup; the same adapter also decodes the "to" field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "from")

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("InterstitialTransitionData").append(')') }

    override fun fromJson(reader: JsonReader): InterstitialTransitionData {
        var from: String? = null
        var to: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    from = stringAdapter.fromJson(reader)
                    if (from == null) {
                        throw Util.unexpectedNull("from", "f", reader)
                    }
                }
                1 -> {
                    to = stringAdapter.fromJson(reader)
                    if (to == null) {
                        throw Util.unexpectedNull("to", "t", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"f":"a","x":1,"t":"b"} yields from "a" and to "b", with "x" skipped. {"f":"a"}
        // throws missingProperty for "to".
        return InterstitialTransitionData(
                from = from ?: throw Util.missingProperty("from", "f", reader),
                to = to ?: throw Util.missingProperty("to", "t", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InterstitialTransitionData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("f")
        stringAdapter.toJson(writer, value_.from)
        writer.name("t")
        stringAdapter.toJson(writer, value_.to)
        writer.endObject()
    }
}
