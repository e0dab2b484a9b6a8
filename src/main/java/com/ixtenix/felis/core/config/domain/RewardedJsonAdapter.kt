/*
 * Converts Rewarded values to and from a JSON object with a single required Long key,
 * loadFailDelay, using a primitive Long adapter taken from Moshi at construction. Reading skips
 * any other key, and writing emits only that one key.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RewardedJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Rewarded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("loadFailDelay")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "loadFailDelay")

    /**
     * Capacity 30 matches the result: 21 characters of prefix, 8 for the type name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Rewarded").append(')') }

    override fun fromJson(reader: JsonReader): Rewarded {
        var loadFailDelay: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> loadFailDelay = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("loadFailDelay", "loadFailDelay", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // An object without loadFailDelay, such as {}, is fully consumed and then fails with
        // missingProperty; a JSON null value fails earlier, inside the loop.
        reader.endObject()
        return Rewarded(
                loadFailDelay = loadFailDelay ?: throw Util.missingProperty("loadFailDelay",
                        "loadFailDelay", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Rewarded?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loadFailDelay")
        longAdapter.toJson(writer, value_.loadFailDelay)
        writer.endObject()
    }
}
