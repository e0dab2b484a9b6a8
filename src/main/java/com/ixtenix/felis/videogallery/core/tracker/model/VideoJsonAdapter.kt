/*
 * Reads and writes Video objects as JSON with seven fields, delegating each value to a Moshi
 * adapter fetched once in the constructor. fromJson accepts fields in any order and skips unknown
 * names. It rejects explicit nulls for every field except id, and records in a bit mask which
 * fields it saw. When all seven arrive it calls the Video constructor directly; otherwise it
 * reflectively calls the defaults-aware constructor, so absent fields and parameters that JSON
 * never carries take their defaults.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Video>() {
    /**
     * The index of each name here is what selectName returns in fromJson, so reordering this list
     * breaks the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "duration", "secondsWatched",
        "maxPointsSeen", "playEventSent", "finishEventSent", "completeEventSent")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "duration")

    private val setOfIntAdapter: JsonAdapter<Set<Int>> =
        moshi.adapter(Types.newParameterizedType(Set::class.java,
        Int::class.javaObjectType), emptySet(), "maxPointsSeen")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "playEventSent")

    /**
     * Reflective constructor lookup, cached after the first fromJson call that needs it; volatile
     * makes the cached value visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<Video>? = null

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Video").append(')') }

    override fun fromJson(reader: JsonReader): Video {
        var id: String? = null
        var duration: Long = 0.toLong()
        var secondsWatched: Long = 0.toLong()
        var maxPointsSeen: Set<Int>? = null
        var playEventSent: Boolean = false
        var finishEventSent: Boolean = false
        var completeEventSent: Boolean = false
        // Starts with all bits set, and each field read clears its bit. Each bit's position
        // matches that parameter's position in the defaults-aware constructor: bits 0-3 for the
        // first four fields and bits 8-10 for the three booleans.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means a name that is not in options; both the name and its value are skipped, so
            // unknown fields are ignored.
            when (reader.selectName(this.options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { id = this.stringAdapter.fromJson(reader); mask = mask and (0x00000001.inv()) }
                1 -> {
                    duration = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
                        "duration", reader)
                    mask = mask and (0x00000002.inv())
                }
                2 -> {
                    secondsWatched = this.longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("secondsWatched", "secondsWatched", reader)
                    mask = mask and (0x00000004.inv())
                }
                3 -> {
                    maxPointsSeen = this.setOfIntAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("maxPointsSeen", "maxPointsSeen", reader)
                    mask = mask and (0x00000008.inv())
                }
                4 -> {
                    playEventSent = this.booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("playEventSent", "playEventSent", reader)
                    mask = mask and (0x00000100.inv())
                }
                5 -> {
                    finishEventSent = this.booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("finishEventSent", "finishEventSent", reader)
                    mask = mask and (0x00000200.inv())
                }
                6 -> {
                    completeEventSent = this.booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("completeEventSent", "completeEventSent", reader)
                    mask = mask and (0x00000400.inv())
                }
            }
        }
        reader.endObject()
        // Clearing all seven bits from -1 gives -1 minus 0x70F (1807), so -1808 means every field
        // was present. If duration is missing, bit 0x2 stays set and mask is -1806, which takes
        // the reflective path.
        return if (mask == -1808) {
            // All parameters with defaults are set, invoke the constructor directly
            Video(
                id = id,
                duration = duration,
                secondsWatched = secondsWatched,
                maxPointsSeen = maxPointsSeen as MutableSet<Int>,
                playEventSent = playEventSent,
                finishEventSent = finishEventSent,
                completeEventSent = completeEventSent
            )
        } else {
            // These parameter types must match the constructor exactly, including the four slots
            // JSON never fills, the Int mask and the marker; any mismatch makes
            // getDeclaredConstructor throw NoSuchMethodException.
            val localConstructor: Constructor<Video> = this.constructorRef ?:
            Video::class.java.getDeclaredConstructor(String::class.java, Long::class.java,
                Long::class.java, Set::class.java, Long::class.java, String::class.java,
                VideoGalleryTracker.PlaySource::class.java, String::class.java,
                Boolean::class.java, Boolean::class.java,
                Boolean::class.java, Boolean::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The placeholders (0L, nulls, false) fill slots whose mask bits stay set, so the
            // constructor replaces them, and any field missing from the JSON, with the declared
            // defaults.
            localConstructor.newInstance(
                id, duration, secondsWatched, maxPointsSeen, 0L, null, null, null, playEventSent,
                finishEventSent, completeEventSent, false, mask, null)
        }
    }

    /**
     * Only the seven mapped properties are written, so any other Video state comes back as
     * defaults when the JSON is read again.
     */
    override fun toJson(writer: JsonWriter, value_: Video?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("duration")
        this.longAdapter.toJson(writer, value_.duration)
        writer.name("secondsWatched")
        this.longAdapter.toJson(writer, value_.secondsWatched)
        writer.name("maxPointsSeen")
        this.setOfIntAdapter.toJson(writer, value_.maxPointsSeen)
        writer.name("playEventSent")
        this.booleanAdapter.toJson(writer, value_.playEventSent)
        writer.name("finishEventSent")
        this.booleanAdapter.toJson(writer, value_.finishEventSent)
        writer.name("completeEventSent")
        this.booleanAdapter.toJson(writer, value_.completeEventSent)
        writer.endObject()
    }
}
