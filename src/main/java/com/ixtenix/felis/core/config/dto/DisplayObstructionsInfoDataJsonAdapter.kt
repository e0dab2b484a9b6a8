/*
 * Maps DisplayObstructionsInfoData to a JSON object with an override flag under "oA", a list of
 * obstructions under "os" and an orientation string under "o". The list adapter is requested from
 * Moshi for List<DisplayObstructionData>, so each element is handled by whichever adapter Moshi
 * supplies for that element type. Reading accepts keys in any order and skips unknown ones. All
 * three keys are required and none may be null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

/**
 * Moshi adapter for [DisplayObstructionsInfoData] (json keys: "oA", "os", "o").
 */
class DisplayObstructionsInfoDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<DisplayObstructionsInfoData>() {

    /**
     * Positions 0, 1 and 2 correspond to "oA", "os" and "o" and must stay aligned with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("oA", "os", "o")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "overrideApi")

    private val listAdapter: JsonAdapter<List<DisplayObstructionData>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DisplayObstructionData::class.java),
            emptySet(),
            "obstructions"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "orientation")

    override fun toString(): String {
        return "GeneratedJsonAdapter(DisplayObstructionsInfoData)"
    }

    override fun fromJson(reader: JsonReader): DisplayObstructionsInfoData {
        var overrideApi: Boolean? = null
        var obstructions: List<DisplayObstructionData>? = null
        var orientation: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For input {"o":"x","oA":true,"os":[],"z":5}, the loop fills orientation, overrideApi
            // and an empty obstructions list, and drops "z" with skipName and skipValue. An empty
            // list is accepted, since only null or absence throws.
            when (reader.selectName(options)) {
                0 -> overrideApi = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("overrideApi", "oA", reader)
                1 -> obstructions = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("obstructions", "os", reader)
                2 -> orientation = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("orientation", "o", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missingProperty checks run in argument order, so when several keys are absent the
        // error names the first of "oA", "os", "o".
        return DisplayObstructionsInfoData(
            overrideApi ?: throw Util.missingProperty("overrideApi", "oA", reader),
            obstructions ?: throw Util.missingProperty("obstructions", "os", reader),
            orientation ?: throw Util.missingProperty("orientation", "o", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: DisplayObstructionsInfoData?) {
        val v = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("oA")
        booleanAdapter.toJson(writer, v.overrideApiFlag)
        writer.name("os")
        listAdapter.toJson(writer, v.obstructionsList)
        writer.name("o")
        stringAdapter.toJson(writer, v.orientationText)
        writer.endObject()
    }
}
