/*
 * Converts ImageData to and from JSON with Moshi. All three properties are optional and default to
 * null, so fromJson raises no missing-property or unexpected-null errors. It tracks in a bit mask
 * which keys it read. When all three appeared it calls the constructor directly; otherwise it uses
 * the reflected synthetic defaults constructor, which is cached in constructorRef. toJson writes
 * src, width and type in that order.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageData>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "src",
            "width",
            "type"
        )

    /**
     * Typed as String? and reused for both src and type, so a JSON null is kept as null without
     * any check.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(), "src"
        )

    /**
     * Int::class.javaObjectType yields the boxed Integer adapter, so width can hold null.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "width"
        )

    @Volatile
    private var constructorRef: Constructor<ImageData>? = null

    /**
     * The capacity 31 is 21 characters for "GeneratedJsonAdapter(", 9 for "ImageData" and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(31).also { builder ->
            builder.append("GeneratedJsonAdapter(")
            builder.append("ImageData")
            builder.append(')')
        }.toString()

    override fun fromJson(reader: JsonReader): ImageData {
        reader.beginObject()

        // Bits 0, 1 and 2 (values 1, 2 and 4) stand for src, width and type, and each is cleared
        // as its key is read.
        var _mask = -1
        var src: String? = null
        var width: Int? = null
        var type: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    src = stringAdapter.fromJson(reader)
                    _mask = _mask and (1).inv()
                }

                1 -> {
                    width = intAdapter.fromJson(reader)
                    _mask = _mask and (2).inv()
                }

                2 -> {
                    type = stringAdapter.fromJson(reader)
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
        // With all three keys read, the mask is -1 & ~1 & ~2 & ~4 = -8. With only src read it is
        // -2, so the bits for width and type stay set and the synthetic constructor fills them
        // with their null defaults.
        @Suppress("KotlinConstantConditions")
        return if (_mask == -8) {
            // Every defaulted parameter was read, so the constructor is called directly
            ImageData(
                src = src,
                width = width,
                type = type
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: ImageData::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The mask goes in the int slot, and the trailing null fills the
            // DefaultConstructorMarker parameter that the synthetic constructor's signature
            // requires.
            localConstructor.newInstance(
                src,  // 0
                width,  // 1
                type,  // 2
                _mask,  // 3
                null // DefaultConstructorMarker
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ImageData?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("src")
        stringAdapter.toJson(writer, value.src)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
