/*
 * Converts SourcesData to and from JSON objects using Moshi's streaming reader and writer.
 * fromJson reads keys in any order into local variables, matching each name against the options
 * table by index, and builds the data class only once the object has ended. toJson writes the
 * eight keys in a fixed order. Both directions hand the values to a shared String adapter and a
 * shared Int adapter, which are obtained from the Moshi instance when the adapter is constructed.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SourcesDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SourcesData>() {


    /**
     * The order of these names fixes the indexes that selectName returns, from "file" at 0 to
     * "framerate" at 7. The when branches in fromJson depend on this order, so reordering the
     * names means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("file", "type", "height", "width", "label", "bitrate", "filesize", "framerate")

    /**
     * One String adapter serves file, type and label.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "file")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null can become a null Int?
     * instead of failing as a primitive int would. This adapter serves height, width, bitrate,
     * filesize and framerate.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "height")


    override fun fromJson(reader: JsonReader): SourcesData {
        // The locals start as null, so absent keys stay null. If a key appears twice, the later
        // value overwrites the earlier one.
        var file: String? = null
        var type: String? = null
        var height: Int? = null
        var width: Int? = null
        var label: String? = null
        var bitrate: Int? = null
        var filesize: Int? = null
        var framerate: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching option's index, or -1 without consuming an
            // unrecognised name. That is why the -1 branch has to skip both the name and its
            // value; for example, a "duration" key lands there and is dropped.
            when (reader.selectName(options)) {
                0 -> file = stringAdapter.fromJson(reader)
                1 -> type = stringAdapter.fromJson(reader)
                2 -> height = intAdapter.fromJson(reader)
                3 -> width = intAdapter.fromJson(reader)
                4 -> label = stringAdapter.fromJson(reader)
                5 -> bitrate = intAdapter.fromJson(reader)
                6 -> filesize = intAdapter.fromJson(reader)
                7 -> framerate = intAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val sourcesData = SourcesData(
            file,
            type,
            height,
            width,
            label,
            bitrate,
            filesize,
            framerate
        )

        return sourcesData
    }

    override fun toJson(
        writer: JsonWriter,
        value: SourcesData?
    ) {
        // A null value is rejected here, so callers that need to write null must wrap this adapter
        // with nullSafe().
        val lvalue = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("file")
        stringAdapter.toJson(writer, lvalue.file)

        writer.name("type")
        stringAdapter.toJson(writer, lvalue.type)

        writer.name("height")
        intAdapter.toJson(writer, lvalue.height)

        writer.name("width")
        intAdapter.toJson(writer, lvalue.width)

        writer.name("label")
        stringAdapter.toJson(writer, lvalue.label)

        writer.name("bitrate")
        intAdapter.toJson(writer, lvalue.bitrate)

        writer.name("filesize")
        intAdapter.toJson(writer, lvalue.filesize)

        writer.name("framerate")
        intAdapter.toJson(writer, lvalue.framerate)

        writer.endObject()
    }

    override fun toString(): String {
        // The capacity is the exact length of "GeneratedJsonAdapter(SourcesData)": 21 + 11 + 1 =
        // 33.
        val sb = StringBuilder(33)
        sb.append("GeneratedJsonAdapter(").append("SourcesData").append(')')
        val str = sb.toString()
        return str
    }
}
