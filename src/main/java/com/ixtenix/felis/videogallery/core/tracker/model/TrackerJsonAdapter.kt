/*
 * Reads and writes a Tracker as a JSON object with the single field elapsedTime. fromJson tracks
 * whether that field appeared in a mask bit, then constructs directly or through the Kotlin
 * defaults constructor, which it caches. startTime is never read or written, so each decoded
 * Tracker gets its own fresh start time from construction.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [Tracker].
 *
 * Only serializes [elapsedTime]. [startTime] is `@Transient` and
 * not serialized.
 */
class TrackerJsonAdapter(moshi: Moshi) : JsonAdapter<Tracker>() {

    private val options: JsonReader.Options = JsonReader.Options.of("elapsedTime")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "elapsedTime")

    @Volatile
    private var cachedConstructor: Constructor<Tracker>? = null

    override fun fromJson(reader: JsonReader): Tracker {
        var elapsedTime = 0L
        // Bit 0 stands for elapsedTime; it is cleared only when the key is read.
        var mask = 0xffffffff.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    elapsedTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("elapsedTime", "elapsedTime", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()

        // 0xfffffffe means elapsedTime was read, so the primary constructor gets it directly.
        return if (mask == 0xfffffffe.toInt()) {
            Tracker(elapsedTime = elapsedTime)
        } else {
            // An absent key keeps bit 0 set in the mask, so this constructor applies Tracker's
            // default of 0 to elapsedTime.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = cachedConstructor ?: Tracker::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            localConstructor.newInstance(elapsedTime, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Tracker?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("elapsedTime")
        longAdapter.toJson(writer, value_.elapsedTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Tracker)"
}
