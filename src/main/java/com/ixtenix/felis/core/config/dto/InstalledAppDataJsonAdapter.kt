/*
 * Reads and writes InstalledAppData as a JSON object with keys "id" and "b", passing each value to
 * a String adapter from the shared Moshi instance. fromJson accepts the keys in any order and
 * skips unknown ones, then builds the record once the object ends. toJson writes both keys every
 * time, including "b" when it is null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InstalledAppDataJsonAdapter(moshi: Moshi) : JsonAdapter<InstalledAppData>() {

    private val options = JsonReader.Options.of("id", "b")

    private val idAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val buildNameAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "buildName")

    @Suppress("DEPRECATION")
    override fun toString() = buildString(38) {
        append("GeneratedJsonAdapter(").append("InstalledAppData").append(')')
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): InstalledAppData {
        var id: String? = null
        var buildName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for "id" fails right away, while an absent "id" fails only
                // after the loop; a repeated key keeps its last value.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> buildName = buildNameAdapter.fromJson(reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"b":"x"} leaves id null and reaches missingProperty here.
        return InstalledAppData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            buildName = buildName
        )
    }

    override fun toJson(writer: JsonWriter, value: InstalledAppData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("b")
        buildNameAdapter.toJson(writer, value.buildName)
        writer.endObject()
    }
}
