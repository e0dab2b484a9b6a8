/*
 * Converts ContentData to and from JSON with Moshi. fromJson reads keys into locals and records in
 * a bit mask which of the defaulted parameters, featured and enableText, were present. If both
 * were present, it calls the constructor directly. Otherwise it calls Kotlin's synthetic defaults
 * constructor through reflection, so that absent flags take their declared default of false. The
 * reflected constructor is looked up once and cached in constructorRef, and toJson writes all
 * three keys in a fixed order.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentData>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "playlistId",
            "featured",
            "enableText"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(), "playlistId"
        )

    /**
     * Boolean::class.javaObjectType asks for the boxed java.lang.Boolean adapter, so a JSON null
     * reads as null instead of failing as a primitive would.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "featured"
        )

    /**
     * Volatile so that a constructor stored by one thread is seen by the others; until it is
     * stored, each caller does its own lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ContentData>? = null

    /**
     * The capacity 33 is 21 characters for "GeneratedJsonAdapter(", 11 for "ContentData" and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(33).also { builder ->
            builder.append("GeneratedJsonAdapter(")
            builder.append("ContentData")
            builder.append(')')
        }.toString()

    override fun fromJson(reader: JsonReader): ContentData {
        reader.beginObject()

        // All bits start set; bit 1 (value 2) stands for featured and bit 2 (value 4) for
        // enableText, and each is cleared when its key is read. playlistId has no default, so bit
        // 0 is never cleared.
        var _mask = -1
        var playlistId: String? = null
        var featured: Boolean? = null
        var enableText: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> playlistId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "playlistId",
                        "playlistId",
                        reader
                    )

                1 -> {
                    // An explicit JSON null is stored and still clears the bit, so it replaces the
                    // default false rather than falling back to it.
                    featured = nullableBooleanAdapter.fromJson(reader)
                    _mask = _mask and (2).inv()
                }

                2 -> {
                    enableText = nullableBooleanAdapter.fromJson(reader)
                    _mask = _mask and (4).inv()
                }

                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // With both flags read, the mask is -1 & ~2 & ~4 = -7. With only featured read it is -3,
        // so bit 2 stays set and the else branch lets enableText default to false.
        @Suppress("KotlinConstantConditions")
        return if (_mask == -7) {
            // Every defaulted parameter was read, so the constructor is called directly
            ContentData(
                playlistId = playlistId ?: throw Util.missingProperty(
                    "playlistId",
                    "playlistId",
                    reader
                ),
                featured = featured,
                enableText = enableText
            )
        } else {
            // The lookup matches the synthetic constructor's signature: the three properties, then
            // an int mask, then the marker type.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: ContentData::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // A missing playlistId throws while the first argument is evaluated, before the
            // constructor runs, because it has no default.
            localConstructor.newInstance(
                playlistId ?: throw Util.missingProperty("playlistId", "playlistId", reader),  // 0
                featured,  // 1
                enableText,  // 2
                _mask,  // 3
                null // DefaultConstructorMarker
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ContentData?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playlistId")
        stringAdapter.toJson(writer, value.playlistId)
        writer.name("featured")
        nullableBooleanAdapter.toJson(writer, value.featured)
        writer.name("enableText")
        nullableBooleanAdapter.toJson(writer, value.enableText)
        writer.endObject()
    }
}
