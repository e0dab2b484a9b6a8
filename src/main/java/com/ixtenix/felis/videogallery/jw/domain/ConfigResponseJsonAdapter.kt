/*
 * Converts ConfigResponse to and from a JSON object using Moshi, with the strings, the content
 * list and the ads config each handled by an adapter obtained once from the Moshi instance at
 * construction. fromJson walks the object's keys, matches each one against a fixed name table by
 * index, and holds the values in locals. Only after the object closes does it check that the four
 * required fields arrived. toJson writes the same keys, including the short "aC", in a fixed
 * order.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("SpellCheckingInspection")
class ConfigResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfigResponse>() {

    /**
     * The position of each name is the index that selectName returns, so this order must match the
     * when branches in fromJson; the ads config's JSON key is "aC", not adConfig.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "playerConfig",
            "footerText",
            "recommendationsPlaylist",
            "content",
            "aC"  // adsConfig
        )

    /**
     * One String adapter serves all three string fields; it can still return null for a JSON null,
     * which is why each read below is followed by an elvis check.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(), "playerConfig"
        )

    /**
     * Types.newParameterizedType makes Moshi resolve an adapter for List<ContentData> rather than
     * for a raw List.
     */
    private val contentListAdapter: JsonAdapter<List<ContentData>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ContentData::class.java
            ),
            emptySet(),
            "content"
        )

    private val adsConfigAdapter: JsonAdapter<AdsConfig> =
        moshi.adapter(
            AdsConfig::class.java,
            emptySet(), "adConfig"
        )

    /**
     * The capacity 36 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 14 for "ConfigResponse" and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(36).also { builder ->
            builder.append("GeneratedJsonAdapter(")
            builder.append("ConfigResponse")
            builder.append(')')
        }.toString()

    @Suppress("CyclomaticComplexMethod")
    override fun fromJson(reader: JsonReader): ConfigResponse {
        reader.beginObject()

        var playerConfig: String? = null
        var footerText: String? = null
        var recommendationsPlaylist: String? = null
        var content: List<ContentData>? = null
        var adConfig: AdsConfig? = null

        // A key that appears twice is read twice, and the later value replaces the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required field given an explicit JSON null fails here at once with
                // unexpectedNull, while a field that never appears is caught only after the loop.
                0 -> playerConfig = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "playerConfig",
                        "playerConfig",
                        reader
                    )

                1 -> footerText = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "footerText",
                        "footerText",
                        reader
                    )

                2 -> recommendationsPlaylist = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "recommendationsPlaylist",
                        "recommendationsPlaylist",
                        reader
                    )

                3 -> content = contentListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "content",
                        "content",
                        reader
                    )

                // adConfig is optional: a JSON null and an absent "aC" key both leave it null,
                // with no error.
                4 -> adConfig = adsConfigAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName consumes it and
                    // skipValue drops its value, including any nested object or array.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Required fields are checked in declaration order, so if both playerConfig and content
        // are absent, the exception names playerConfig.
        return ConfigResponse(
            playerConfig = playerConfig ?: throw Util.missingProperty(
                "playerConfig",
                "playerConfig",
                reader
            ),
            footerText = footerText ?: throw Util.missingProperty(
                "footerText",
                "footerText",
                reader
            ),
            recommendationsPlaylist = recommendationsPlaylist ?: throw Util.missingProperty(
                "recommendationsPlaylist",
                "recommendationsPlaylist",
                reader
            ),
            content = content ?: throw Util.missingProperty(
                "content",
                "content",
                reader
            ),
            adConfig = adConfig
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ConfigResponse?
    ) {
        // Only non-null values are written; writing a nullable value needs this adapter wrapped
        // with nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playerConfig")
        stringAdapter.toJson(writer, value.playerConfig)
        writer.name("footerText")
        stringAdapter.toJson(writer, value.footerText)
        writer.name("recommendationsPlaylist")
        stringAdapter.toJson(writer, value.recommendationsPlaylist)
        writer.name("content")
        contentListAdapter.toJson(writer, value.content)
        // The ads config is written under the short key "aC", the same name fromJson matches, and
        // adConfig is passed through even when it is null.
        writer.name("aC")
        adsConfigAdapter.toJson(writer, value.adConfig)
        writer.endObject()
    }
}
