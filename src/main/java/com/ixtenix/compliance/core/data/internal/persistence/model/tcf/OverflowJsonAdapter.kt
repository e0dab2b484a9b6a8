/*
 * Reads and writes Overflow as a JSON object whose only field is an optional httpGetLimit, and it
 * skips any other names. A bit mask records whether httpGetLimit was read. That mask decides
 * whether fromJson calls the plain constructor or a reflected Kotlin default-argument constructor,
 * which is cached in constructorRef.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [Overflow].
 */
class OverflowJsonAdapter(moshi: Moshi) : JsonAdapter<Overflow>() {

    private val options = JsonReader.Options.of("httpGetLimit")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "httpGetLimit")

    /**
     * This is filled on first use and then reused; being volatile, other threads see it, and a
     * race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Overflow>? = null

    override fun toString() = "GeneratedJsonAdapter(${"Overflow"})"

    override fun fromJson(reader: JsonReader): Overflow {
        var httpGetLimit: Int? = null
        // With all bits set, every defaulted parameter still takes its default; reading
        // httpGetLimit clears bit 0.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    httpGetLimit = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
            }
        }
        reader.endObject()

        // A mask of -2 means httpGetLimit appeared, so no default is needed; an absent field
        // leaves the mask at -1 and the default null applies.
        return if (mask == -2) {
            Overflow(
                httpGetLimit
            )
        } else {
            val constructor = constructorRef ?: Overflow::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            constructor.newInstance(
                httpGetLimit,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Overflow?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("httpGetLimit")
        nullableIntAdapter.toJson(writer, value.httpGetLimit)
        writer.endObject()
    }
}
