/*
 * Converts Screen to and from JSON for Moshi. A bit mask records which of the two constructor
 * fields were read, and a cached reflective defaults constructor fills in any that are missing.
 * elapsedTime is copied in after construction. current and previous share one nullable adapter, so
 * an explicit JSON null is accepted for them, while a null elapsedTime throws.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ScreenJsonAdapter(moshi: Moshi) : JsonAdapter<Screen>() {
    /**
     * The indices 0, 1 and 2 returned by selectName map, in this order, to the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current", "previous",
            "elapsedTime")

    private val screenAdapter: JsonAdapter<VideoGalleryTracker.Screen?> =
            moshi.adapter(VideoGalleryTracker.Screen::class.java, emptySet(), "current")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "elapsedTime")

    @Volatile
    private var constructorRef: Constructor<Screen>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Screen").append(')')
    }

    override fun fromJson(reader: JsonReader): Screen {
        var current: VideoGalleryTracker.Screen? = null
        var previous: VideoGalleryTracker.Screen? = null
        var elapsedTime: Long? = null
        // Bit 1 marks current and bit 2 marks previous, and clearing both gives -4. Example: when
        // only current is present the mask is -2, so previous falls back to its default of null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    current = screenAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    previous = screenAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> elapsedTime = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("elapsedTime", "elapsedTime", reader)
                -1 -> {
                    // Unknown names and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: Screen
        // Both constructor fields were present, so the primary constructor can be used directly
        if (mask == -4) {
            result = Screen(current, previous)
        } else {
            // Resolved once and stored in constructorRef. Its parameters are the two screens, the
            // mask and the defaults marker.
            val localConstructor: Constructor<Screen> = this.constructorRef
                    ?: Screen::class.java.getDeclaredConstructor(VideoGalleryTracker.Screen::class.java,
                            VideoGalleryTracker.Screen::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            @Suppress("UNCHECKED_CAST")
            result = localConstructor.newInstance(current, previous, mask, null)
        }
        // Keeps the object's own elapsedTime when the JSON has none.
        result.elapsedTime = elapsedTime ?: result.elapsedTime
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Screen?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current")
        screenAdapter.toJson(writer, value_.current)
        writer.name("previous")
        screenAdapter.toJson(writer, value_.previous)
        writer.name("elapsedTime")
        longAdapter.toJson(writer, value_.elapsedTime)
        writer.endObject()
    }
}
