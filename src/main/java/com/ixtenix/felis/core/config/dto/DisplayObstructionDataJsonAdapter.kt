/*
 * Converts DisplayObstructionData to and from a JSON object whose short keys "r" and "t" carry a
 * rectangle string and a transparency flag. fromJson walks the object once, matching each key
 * against options by index and storing each match in a local. It builds the object only after
 * endObject, so keys may arrive in any order and unknown keys are skipped. toJson writes both keys
 * in a fixed order through the same two delegate adapters that reading uses.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

/**
 * Moshi adapter for [DisplayObstructionData] (json keys: "r", "t").
 */
class DisplayObstructionDataJsonAdapter(moshi: Moshi) : JsonAdapter<DisplayObstructionData>() {

    /**
     * The position in this list is what selectName returns: 0 for "r" and 1 for "t". The when
     * branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("r", "t")

    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "rectangle")

    private val nullableBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "transparent")

    override fun toString(): String {
        return "GeneratedJsonAdapter(DisplayObstructionData)"
    }

    override fun fromJson(reader: JsonReader): DisplayObstructionData? {
            var rectangle: String? = null
            var transparent: Boolean? = null
            reader.beginObject()
            while (reader.hasNext()) {
                // An explicit null for either key fails at once through unexpectedNull. A key
                // never seen fails through missingProperty after the loop. If a key repeats, the
                // last value read wins.
                when (reader.selectName(options)) {
                    0 -> {
                        rectangle = nullableStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rectangle", "r", reader)
                    }
                    1 -> {
                        transparent = nullableBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("transparent", "t", reader)
                    }
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            return DisplayObstructionData(
                rectangle ?: throw Util.missingProperty("rectangle", "r", reader),
                transparent ?: throw Util.missingProperty("transparent", "t", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: DisplayObstructionData?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("r")
        nullableStringAdapter.toJson(writer, value_.rectangleText)
        writer.name("t")
        nullableBooleanAdapter.toJson(writer, value_.transparentValue)
        writer.endObject()
    }
}
