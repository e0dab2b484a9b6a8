/*
 * Reads and writes LinksData, which holds four optional string links, as a JSON object. fromJson
 * reads any subset of the keys in any order, and one shared string adapter handles all four. A
 * bitmask records which keys appeared, so the reflected constructor, cached in constructorRef, can
 * fill the rest from their defaults. toJson writes the four keys in a fixed order.
 */
package com.ixtenix.felis.videogallery.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LinksDataJsonAdapter(moshi: Moshi): JsonAdapter<LinksData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("first",
            "last", "next", "previous")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "first")

    /**
     * Volatile, so a constructor cached by one thread is seen by other threads; concurrent first
     * calls may each repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LinksData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "LinksData" + ')'

    override fun fromJson(reader: JsonReader): LinksData {
        var first: String? = null
        var last: String? = null
        var next: String? = null
        var previous: String? = null
        // Bits 0 to 3 stand for first, last, next and previous, and each read clears its bit. Bits
        // still set tell the constructor to use the default, which is null for all four. For
        // example, if only next is present, the mask ends as 0xfffffffb.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    first = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    last = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    next = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    previous = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor = constructorRef ?:
                LinksData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter that only the default-aware constructor
        // has.
        return localConstructor.newInstance(
                first,
                last,
                next,
                previous,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: LinksData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("first")
        stringAdapter.toJson(writer, value.firstValue)
        writer.name("last")
        stringAdapter.toJson(writer, value.lastValue)
        writer.name("next")
        stringAdapter.toJson(writer, value.nextValue)
        writer.name("previous")
        stringAdapter.toJson(writer, value.previousValue)
        writer.endObject()
    }
}
