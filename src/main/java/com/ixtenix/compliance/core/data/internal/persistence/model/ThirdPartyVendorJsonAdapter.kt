/*
 * Converts ThirdPartyVendor to and from a JSON object with the keys "id" and "sGId", using one
 * String adapter for both fields. Reading accepts the keys in any order, skips unknown keys, and
 * builds the vendor after the object closes; writing emits both keys in a fixed order.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ThirdPartyVendorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ThirdPartyVendor>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "sGId")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ThirdPartyVendor")
        append(')') }

    override fun fromJson(reader: JsonReader): ThirdPartyVendor {
        var id: String? = null
        var sanGateId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "id", 1 for "sGId" and -1 for any other key, following the
            // order in options.
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, and the error names both the property and
                // its JSON key.
                0 -> id = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                1 -> sanGateId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("sanGateId", "sGId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input throws here; a repeated key keeps its last value.
        return ThirdPartyVendor(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            sanGateId = sanGateId ?: throw Util.missingProperty("sanGateId", "sGId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ThirdPartyVendor?) {
        if (value_ == null) {
            // A null vendor throws, so callers that need JSON null must wrap the adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("sGId")
        stringAdapter.toJson(writer, value_.sanGateId)
        writer.endObject()
    }
}
