/*
 * Reads and writes InterstitialData as a JSON object with the short keys iS for the initial
 * silence and ts for the transition list. Both keys are required. fromJson fills two nullable
 * locals in any key order and calls the constructor directly, with no default bitmask or
 * reflection. The list is handled by a parameterized adapter built from the shared Moshi instance.
 */
package com.ixtenix.felis.videogallery.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class InterstitialDataJsonAdapter(moshi: Moshi): JsonAdapter<InterstitialData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("iS",
            "ts")

    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "initialSilenceSeconds")

    /**
     * The element type is given explicitly, so Moshi uses the InterstitialTransitionData adapter
     * for each list entry.
     */
    private val listAdapter: JsonAdapter<List<InterstitialTransitionData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            InterstitialTransitionData::class.java), emptySet(), "transitions")

    override fun toString(): String = "GeneratedJsonAdapter(" + "InterstitialData" + ')'

    override fun fromJson(reader: JsonReader): InterstitialData {
        var initialSilenceSeconds: Int? = null
        var transitions: List<InterstitialTransitionData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and unknown keys are skipped together
            // with their values.
            when (reader.selectName(options)) {
                0 -> {
                    initialSilenceSeconds = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("initialSilenceSeconds", "iS", reader)
                }

                1 -> {
                    transitions = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transitions", "ts", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so an empty object reports iS first.
        return InterstitialData(
                initialSilenceSeconds
                        ?: throw Util.missingProperty("initialSilenceSeconds", "iS", reader),
                transitions ?: throw Util.missingProperty("transitions", "ts", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InterstitialData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iS")
        integerAdapter.toJson(writer, value.initialSilenceSecondsValue)
        writer.name("ts")
        listAdapter.toJson(writer, value.transitionsValue)
        writer.endObject()
    }
}
