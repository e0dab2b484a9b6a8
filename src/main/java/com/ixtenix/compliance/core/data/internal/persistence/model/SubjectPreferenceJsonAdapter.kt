/*
 * Converts SubjectPreference to and from a JSON object whose short keys "v", "t" and "r" hold the
 * version, timestamp and result. Reading fills local variables key by key, skips unknown keys, and
 * builds the object only after the closing brace; version and timestamp must be present and
 * non-null. A bit mask records whether "r" appeared, which decides between the plain constructor
 * and a cached reflective one that lets result take its declared default. Writing emits all three
 * keys in a fixed order.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubjectPreferenceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubjectPreference>() {
    /**
     * The order of these names sets the indexes that selectName returns: 0 for "v", 1 for "t", 2
     * for "r", and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("v", "t", "r")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "version")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "timestamp")
    /**
     * The adapter's type is nullable, so "r": null reads as a null result rather than throwing as
     * a null "v" or "t" does.
     */
    private val nullableMutableMapOfStringNullableAnyAdapter:
            JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::
                class.java, String::class.java, Any::class.java
            ),
            emptySet(), "result"
        )

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SubjectPreference")
        append(')') }

    override fun fromJson(reader: JsonReader): SubjectPreference {
        var version: String? = null
        var timestamp: Long? = null
        var result: Map<String, Any?>? = null
        // All bits set means no defaultable parameter has been supplied yet; bit 2 stands for
        // result.
        var _mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> version = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("version", "v", reader)
                1 -> timestamp = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("timestamp", "t", reader)
                2 -> {
                    result = nullableMutableMapOfStringNullableAnyAdapter.fromJson(reader)
                    // Clearing bit 2 marks result as supplied, even when its JSON value is null.
                    _mask0 = _mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffb only when "r" was read, so every argument is known and the
        // ordinary constructor is enough; for example, {"v":"a","t":1,"r":null} takes this branch
        // with a null result.
        return if (_mask0 == 0xfffffffb.toInt()) {
            SubjectPreference(
                version = version ?: throw Util.missingProperty("version", "v", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "t", reader),
                result = result,
            )
        } else {
            // Without "r" the mask stays -1, so the Kotlin default-arguments constructor is used,
            // and its set bit 2 tells it to apply result's default; the lookup runs once and is
            // then reused.
            val localConstructor: Constructor<SubjectPreference> = this.constructorRef ?:
                    SubjectPreference::class.java.getDeclaredConstructor(String::class.java,
                        Long::class.javaPrimitiveType, MutableMap::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                version ?: throw Util.missingProperty("version", "v", reader),
                timestamp ?: throw Util.missingProperty("timestamp", "t", reader),
                result,
                _mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubjectPreference?) {
        if (value_ == null) {
            // A null value throws here instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("v")
        stringAdapter.toJson(writer, value_.version)
        writer.name("t")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("r")
        nullableMutableMapOfStringNullableAnyAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    /**
     * Volatile, so a constructor found on one thread is seen by the others; if two threads race,
     * the lookup simply runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<SubjectPreference>? = null
}
