/*
 * Converts NativePrivacyPolicyBannerData to and from a JSON object with three string keys, "id",
 * "t" and "u", held as id, headline and linkUrl. A single string adapter from Moshi serves all
 * three fields in both directions. Reading takes keys in any order, skips unknown keys, and
 * requires all three to be present and non-null. Writing emits them in the fixed order id, t, u.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

/**
 * Moshi adapter for [NativePrivacyPolicyBannerData] (json keys: "id", "t", "u").
 */
class NativePrivacyPolicyBannerDataJsonAdapter(moshi: Moshi) : JsonAdapter<NativePrivacyPolicyBannerData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "t", "u")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String {
        return "GeneratedJsonAdapter(NativePrivacyPolicyBannerData)"
    }

    override fun fromJson(reader: JsonReader): NativePrivacyPolicyBannerData {
        var id: String? = null
        var headline: String? = null
        var linkUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Error messages use the property names "title" and "url" for keys "t" and "u", not
            // the local names headline and linkUrl. For example, {"id":"a","t":null} fails at "t"
            // through unexpectedNull, before the missing "u" is ever checked.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> headline = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "t", reader)
                2 -> linkUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "u", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NativePrivacyPolicyBannerData(
            id ?: throw Util.missingProperty("id", "id", reader),
            headline ?: throw Util.missingProperty("title", "t", reader),
            linkUrl ?: throw Util.missingProperty("url", "u", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: NativePrivacyPolicyBannerData?) {
        // A null banner throws NullPointerException; wrapping the adapter with nullSafe() makes
        // null write as JSON null.
        val v = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, v.id)
        writer.name("t")
        stringAdapter.toJson(writer, v.headline)
        writer.name("u")
        stringAdapter.toJson(writer, v.linkUrl)
        writer.endObject()
    }
}
