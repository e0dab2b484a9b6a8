/*
 * Converts InterstitialData to and from a JSON object with the keys "iS" (an Int) and "ts" (a list
 * of InterstitialTransitionData). Reading walks the object's names once and matches each against
 * the options table. Each value goes to a nested adapter taken from the Moshi instance at
 * construction. Unknown keys are skipped, and a null or absent value for either key throws.
 * Writing emits both keys in a fixed order.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InterstitialDataJsonAdapter(moshi: Moshi) : JsonAdapter<InterstitialData>() {
    /**
     * The option order fixes the indexes that selectName returns: 0 for "iS", 1 for "ts", -1 for
     * any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("iS", "ts")

    private val initialSilenceSecondsAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "initialSilenceSeconds")

    /**
     * This adapter is built for List<InterstitialTransitionData>, so each element is decoded by
     * whatever adapter Moshi has for that class.
     */
    private val transitionsAdapter: JsonAdapter<List<InterstitialTransitionData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, InterstitialTransitionData::class.java),
            emptySet(), "transitions")

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("InterstitialData").append(')') }

    override fun fromJson(reader: JsonReader): InterstitialData {
        var initialSilenceSeconds: Int? = null
        var transitions: List<InterstitialTransitionData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    initialSilenceSeconds = initialSilenceSecondsAdapter.fromJson(reader)
                    // A JSON null fails at once, and the exception names both the property and the
                    // key, so a bad payload is not held until the end.
                    if (initialSilenceSeconds == null) {
                        throw Util.unexpectedNull("initialSilenceSeconds", "iS", reader)
                    }
                }
                1 -> {
                    transitions = transitionsAdapter.fromJson(reader)
                    if (transitions == null) {
                        throw Util.unexpectedNull("transitions", "ts", reader)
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
        // If a key repeats, the last value wins. A key never seen leaves its local null, and
        // missingProperty is thrown.
        return InterstitialData(
                initialSilenceSeconds = initialSilenceSeconds
                        ?: throw Util.missingProperty("initialSilenceSeconds", "iS", reader),
                transitions = transitions ?: throw Util.missingProperty("transitions", "ts",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InterstitialData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iS")
        initialSilenceSecondsAdapter.toJson(writer, value_.initialSilenceSeconds)
        writer.name("ts")
        transitionsAdapter.toJson(writer, value_.transitions)
        writer.endObject()
    }
}
