/*
 * Reads and writes ContentData as a JSON object with the keys playlistId, featured and enableText.
 * fromJson collects values in any key order and tracks in a bitmask which optional keys appeared.
 * It then builds the result through a reflected constructor that it caches in constructorRef.
 * toJson writes all three keys in a fixed order.
 */
package com.ixtenix.felis.videogallery.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ContentDataJsonAdapter(moshi: Moshi) : JsonAdapter<ContentData>() {
    /**
     * The key order fixes the indexes that selectName returns: 0 is playlistId, 1 is featured and
     * 2 is enableText.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("playlistId",
            "featured", "enableText")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "playlistId")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "featured")

    /**
     * Volatile, so a constructor cached by one thread is seen by other threads; concurrent first
     * calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ContentData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "ContentData" + ')'

    override fun fromJson(reader: JsonReader): ContentData {
        var playlistId: String? = null
        var featured: Boolean? = null
        var enableText: Boolean? = null
        // Every bit starts set, and a set bit makes the constructor use that parameter's default.
        // Bits 1 and 2 are cleared when featured or enableText is read. For example, if only
        // featured is present, the mask ends as 0xfffffffd, so enableText takes its default. A
        // JSON null still clears its bit, so null is passed instead of the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    playlistId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playlistId", "playlistId", reader)
                }

                1 -> {
                    featured = booleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    enableText = booleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor = constructorRef ?:  ContentData::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // playlistId is required: if the key is absent, this line throws; an explicit null already
        // threw while the key was read.
        return localConstructor.newInstance(
                playlistId ?: throw Util.missingProperty("playlistId", "playlistId", reader),
                featured,
                enableText,
                mask,
                null
        )
    }

    /**
     * Every key is always emitted, including null Booleans.
     */
    override fun toJson(writer: JsonWriter, value: ContentData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playlistId")
        stringAdapter.toJson(writer, value.playlistId)
        writer.name("featured")
        booleanAdapter.toJson(writer, value.featured)
        writer.name("enableText")
        booleanAdapter.toJson(writer, value.enableText)
        writer.endObject()
    }
}
