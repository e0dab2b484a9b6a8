/*
 * Reads and writes ExternalAppData as a one-key JSON object of the form {"id": string}, using one
 * string adapter from Moshi in both directions.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

/**
 * Moshi adapter for [ExternalAppData] (json key: "id").
 */
class ExternalAppDataJsonAdapter(moshi: Moshi) : JsonAdapter<ExternalAppData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ExternalAppData)"
    }

    override fun fromJson(reader: JsonReader): ExternalAppData {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only "id" is matched (index 0), and every other key is skipped along with its value.
            // So {"id":"a","v":2} yields ExternalAppData("a"), {"id":null} throws through
            // unexpectedNull, and {} throws through missingProperty after endObject.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExternalAppData(
            id ?: throw Util.missingProperty("id", "id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ExternalAppData?) {
        // A null input is rejected here rather than written as JSON null. Callers who want null
        // output must wrap this adapter with nullSafe().
        val v = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, v.id)
        writer.endObject()
    }
}
