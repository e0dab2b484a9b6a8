/*
 * Converts LinksData to and from a JSON object with the keys "first", "last", "next" and
 * "previous", all decoded by one String adapter. While reading, a bit mask records which keys were
 * seen. When all four arrive, the data class constructor is called directly. Otherwise a
 * reflective constructor that takes the mask is used, so absent fields get their Kotlin defaults.
 * That constructor is looked up once and cached. Writing passes all four fields to the String
 * adapter in a fixed order.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LinksDataJsonAdapter(moshi: Moshi) : JsonAdapter<LinksData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("first", "last", "next",
            "previous")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "first")

    /**
     * Volatile, so a constructor cached by one thread is visible to others. Concurrent first calls
     * may each look it up and store the same result.
     */
    @Volatile
    private var constructorRef: Constructor<LinksData>? = null

    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("LinksData").append(')') }

    override fun fromJson(reader: JsonReader): LinksData {
        var first: String? = null
        var last: String? = null
        var next: String? = null
        var previous: String? = null
        reader.beginObject()
        // Starts with every bit set. Bits 0 to 3 are cleared when first, last, next or previous is
        // read. Example: if only "next" is seen, the mask becomes -1 and 0xfffffffb, which is
        // 0xfffffffb.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    first = stringAdapter.fromJson(reader)
                    // Nulls are accepted without a check. A JSON null still counts as read and
                    // clears the bit, so it overrides the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    last = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    next = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    previous = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four low bits are cleared, so every key was present.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters were read, invoke the constructor directly
            LinksData(
                    first = first,
                    last = last,
                    next = next,
                    previous = previous
            )
        } else {
            // Reflection with default parameter values
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: LinksData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults. The
            // trailing null fills the marker parameter.
            localConstructor.newInstance(
                    first,
                    last,
                    next,
                    previous,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LinksData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("first")
        stringAdapter.toJson(writer, value_.first)

        writer.name("last")
        stringAdapter.toJson(writer, value_.last)

        writer.name("next")
        stringAdapter.toJson(writer, value_.next)

        writer.name("previous")
        stringAdapter.toJson(writer, value_.previous)

        writer.endObject()
    }
}
