/*
 * Reads and writes TracksData as a JSON object using Moshi's streaming API. Names are matched by
 * index against a two-entry options table, unknown keys are skipped, and output writes file and
 * then kind. A single String adapter converts both values.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TracksDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TracksData>() {

    /**
     * Index 0 is "file" and index 1 is "kind", which must match the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("file", "kind")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "file")

    override fun fromJson(reader: JsonReader): TracksData {
        var file: String? = null
        var kind: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> file = stringAdapter.fromJson(reader)
                1 -> kind = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return TracksData(file, kind)
    }

    override fun toJson(
        writer: JsonWriter,
        value: TracksData?
    ) {
        // A null value throws here; wrap the adapter with nullSafe() to write nulls.
        val lvalue = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("file")
        stringAdapter.toJson(writer, lvalue.file)

        writer.name("kind")
        stringAdapter.toJson(writer, lvalue.kind)

        writer.endObject()
    }

    override fun toString(): String {
        // The capacity equals the length of "GeneratedJsonAdapter(TracksData)": 21 + 10 + 1 = 32.
        val sb = StringBuilder(32)
        sb.append("GeneratedJsonAdapter(").append("TracksData").append(')')
        val str = sb.toString()
        return str
    }
}
