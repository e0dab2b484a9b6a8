/*
 * Converts TracksData to and from a JSON object with optional "file" and "kind" string members.
 * fromJson records which members appeared in a bitmask and builds the object through a cached
 * reflected constructor that takes that mask, while toJson always writes both members.
 */
package com.ixtenix.felis.videogallery.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TracksDataJsonAdapter(moshi: Moshi) : JsonAdapter<TracksData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("file", "kind")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(),
                              "file")

    /**
     * Volatile so that a constructor looked up on one thread is seen by others; concurrent first
     * calls may each look it up, but they find the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TracksData>? = null

    override fun fromJson(reader: JsonReader): TracksData {
        // All bits start set, and each key read clears its own bit: with only "file" present the
        // mask is -1 and 0xfffffffe = -2, so bit 1 stays set for kind.
        var mask = -1
        var file: String? = null
        var kind: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so null is passed to the
                    // constructor instead of being treated as a missing key.
                    file = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    kind = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var localConstructor = constructorRef
        // Kotlin emits this constructor shape for parameters with default values; a set bit in the
        // int makes that parameter take its default, and the trailing marker is passed as null.
        localConstructor =
            localConstructor
                    ?: TracksData::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                .also { constructorRef = it }
        return localConstructor.newInstance(file, kind, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: TracksData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in " +
                                               ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file")
        stringAdapter.toJson(writer, value.file)
        writer.name("kind")
        stringAdapter.toJson(writer, value.kind)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(32).append("GeneratedJsonAdapter(").append("TracksData").append(')')
            .toString()
    }
}
