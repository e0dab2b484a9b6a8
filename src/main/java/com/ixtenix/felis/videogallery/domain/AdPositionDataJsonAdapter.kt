/*
 * Reads and writes AdPositionData as a JSON object with the single key sOSs, holding a set of
 * strings. The key must be present and non-null when reading, and unknown keys are ignored.
 * Writing always emits that one key.
 */
package com.ixtenix.felis.videogallery.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AdPositionDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdPositionData>() {

    /**
     * Index 0 returned by selectName means the key is sOSs.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sOSs")

    private val showOnScreensAdapter: JsonAdapter<Set<String>> = moshi.adapter(
        Types.newParameterizedType(
            Set::class.java,
            String::class.java
        ),
        emptySet(), "showOnScreens"
    )

    override fun fromJson(reader: JsonReader): AdPositionData {
        var showOnScreens: Set<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for sOSs fails here rather than falling through to the
                    // missing-property check.
                    showOnScreens = showOnScreensAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showOnScreens", "sOSs", reader)
                }
                -1 -> {
                    // Unknown keys are consumed and dropped, so extra fields from the server don't
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If sOSs never appeared, for example in {}, parsing fails with a missing-property error.
        return AdPositionData(
            showOnScreens = showOnScreens ?: throw Util.missingProperty("showOnScreens", "sOSs", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AdPositionData?) {
        // Nullable values are only handled when the adapter is wrapped with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sOSs")
        showOnScreensAdapter.toJson(writer, value.showOnScreens)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(${"AdPositionData"})"
}
