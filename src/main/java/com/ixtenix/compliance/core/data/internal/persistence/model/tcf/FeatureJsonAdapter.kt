/*
 * Reads and writes a Feature as a JSON object with the keys id, name, description and
 * descriptionLegal. Reading gathers each known key into a nullable local and skips any other key.
 * It builds the Feature only after the object ends, so the keys may come in any order.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Generated JSON adapter for [Feature].
 */
class FeatureJsonAdapter(moshi: Moshi) : JsonAdapter<Feature>() {

    /**
     * The order here sets the indices selectName returns: 0 is id, 1 is name, 2 is description and
     * 3 is descriptionLegal.
     */
    private val options = JsonReader.Options.of(
        "id",
        "name",
        "description",
        "descriptionLegal"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString() = "GeneratedJsonAdapter(${"Feature"})"

    override fun fromJson(reader: JsonReader): Feature {
        var id: Int? = null
        var name: String? = null
        var description: String? = null
        var descriptionLegal: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the name is not in options, so both the name and its value are
            // skipped and unknown keys are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here at once, while an absent key is caught after
                // the loop by missingProperty.
                0 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                2 -> description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description", "description", reader)
                3 -> descriptionLegal = stringAdapter.fromJson(reader) ?: throw unexpectedNull("descriptionLegal", "descriptionLegal", reader)
            }
        }
        reader.endObject()

        // A key seen twice keeps its last value, and any of the four still null at this point
        // throws.
        return Feature(
            id ?: throw missingProperty("id", "id", reader),
            name ?: throw missingProperty("name", "name", reader),
            description ?: throw missingProperty("description", "description", reader),
            descriptionLegal ?: throw missingProperty("descriptionLegal", "descriptionLegal", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Feature?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all four keys every time, in the same order the reader lists them.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("descriptionLegal")
        stringAdapter.toJson(writer, value.descriptionLegal)
        writer.endObject()
    }
}
