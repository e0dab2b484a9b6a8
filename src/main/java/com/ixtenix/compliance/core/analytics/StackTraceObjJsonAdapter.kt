/*
 * Moshi adapter that reads and writes StackTraceObj as the single-key object {"sT": trace}. When
 * reading, unknown keys are skipped. The sT key must be present and non-null, otherwise Moshi's
 * Util helpers throw a JsonDataException naming both trace and sT.
 */
package com.ixtenix.compliance.core.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class StackTraceObjJsonAdapter(moshi: Moshi) : JsonAdapter<StackTraceObj>() {

    private val options: JsonReader.Options = JsonReader.Options.of("sT")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "trace")

    override fun toString(): String =
        StringBuilder(35)
            .append("GeneratedJsonAdapter(")
            .append("StackTraceObj")
            .append(')').toString()

    override fun fromJson(reader: JsonReader): StackTraceObj {
        reader.beginObject()
        var trace: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here, as soon as it is read.
                0 -> trace = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "trace",
                    "sT",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing sT fails only after the whole object has been consumed.
        return StackTraceObj(
            trace = trace ?: throw Util.missingProperty("trace", "sT", reader)
        )
    }

    /**
     * Throws on a null root value; nullSafe() is needed to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: StackTraceObj?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sT")
        stringAdapter.toJson(writer, value_.trace)
        writer.endObject()
    }

}
