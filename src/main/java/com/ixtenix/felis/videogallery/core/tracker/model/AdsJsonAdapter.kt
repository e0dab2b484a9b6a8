/*
 * Converts Ads to and from JSON for Moshi. fromJson reads fields in any order and records in a bit
 * mask which of the four constructor parameters appeared. It then builds the object with the
 * primary constructor when all four appeared, or otherwise with Kotlin's defaults constructor,
 * found by reflection and cached, so missing fields take their declared defaults. elapsedTime is
 * set afterwards because it is not a constructor parameter. toJson handles all five names.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AdsJsonAdapter(moshi: Moshi) : JsonAdapter<Ads>() {
    /**
     * selectName returns the position of a name in this list, so the order here must match the
     * branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "midRolls", "preRoll",
            "postRoll", "elapsedTime")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "midRolls")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "preRoll")

    /**
     * Looked up the first time a partial object is built and reused after that. Concurrent first
     * calls may each repeat the lookup, which finds the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Ads>? = null

    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Ads").append(')')
    }

    override fun fromJson(reader: JsonReader): Ads {
        var type: String? = null
        var midRolls: Long? = 0L
        var preRoll: Boolean? = false
        var postRoll: Boolean? = false
        var elapsedTime: Long? = null
        // All bits start set, and each constructor field that is found clears its own bit (type 1,
        // midRolls 2, preRoll 4, postRoll 8). A bit that is still set tells the defaults
        // constructor to use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    midRolls = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("midRolls",
                            "midRolls", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    preRoll = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preRoll",
                            "preRoll", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    postRoll = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postRoll",
                            "postRoll", reader)
                    mask = mask and 8.inv()
                }
                4 -> elapsedTime = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("elapsedTime", "elapsedTime", reader)
                -1 -> {
                    // Names not in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: Ads
        // All four constructor fields were present, so the primary constructor can be used directly
        if (mask == -16) {
            result = Ads(type, midRolls!!, preRoll!!, postRoll!!)
        } else {
            // Example: JSON with only type and preRoll leaves mask at -1 and not 1 and not 4,
            // which is -6. Bits 2 and 8 remain set, so midRolls becomes 0L and postRoll becomes
            // false. The trailing null fills the marker parameter.
            val localConstructor: Constructor<Ads> = this.constructorRef
                    ?: Ads::class.java.getDeclaredConstructor(String::class.java,
                            Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            @Suppress("UNCHECKED_CAST")
            result = localConstructor.newInstance(type, midRolls, preRoll, postRoll, mask, null)
        }
        // When elapsedTime is absent, the constructed object keeps the value it already holds.
        result.elapsedTime = elapsedTime ?: result.elapsedTime
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Ads?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("midRolls")
        longAdapter.toJson(writer, value_.midRolls)
        writer.name("preRoll")
        booleanAdapter.toJson(writer, value_.preRoll)
        writer.name("postRoll")
        booleanAdapter.toJson(writer, value_.postRoll)
        writer.name("elapsedTime")
        longAdapter.toJson(writer, value_.elapsedTime)
        writer.endObject()
    }
}
