/*
 * Converts Tracker to and from a JSON object with one elapsedTime number. Reading records the
 * value and a presence bitmask, then builds the object through Kotlin's default-argument
 * constructor, which is found by reflection once and cached. Writing emits only elapsedTime, so
 * startTime never reaches JSON.
 */
package com.ixtenix.felis.videogallery.tracker.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TrackerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Tracker>() {
    private val options: JsonReader.Options = JsonReader.Options.of("elapsedTime")

    private val elapsedTimeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "elapsedTime")

    @Volatile
    private var constructorRef: Constructor<Tracker>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Tracker").append(')')
    }

    override fun fromJson(reader: JsonReader): Tracker {
        var elapsedTime__ = 0L
        // With every bit set, every parameter takes its default; clearing bit 0 marks elapsedTime
        // as read, so {} yields elapsedTime 0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of falling back to 0.
                    elapsedTime__ = elapsedTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elapsedTime",
                            "elapsedTime", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var localConstructorRef = this.constructorRef
        if (localConstructorRef == null) {
            // The trailing mask Int and marker class select the default-argument constructor over
            // the one-parameter one.
            localConstructorRef = Tracker::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructorRef
        }
        // startTime is set to the current time during construction and is not read from JSON.
        return localConstructorRef.newInstance(elapsedTime__, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Tracker?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("elapsedTime")
        elapsedTimeAdapter.toJson(writer, value.elapsedTime)

        writer.endObject()
    }
}
