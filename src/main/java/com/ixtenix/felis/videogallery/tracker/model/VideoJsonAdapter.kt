/*
 * Reads and writes Video as a JSON object with seven keys. fromJson matches each name against
 * options, decodes it with an adapter for its type, and clears that parameter's bit in mask0. It
 * then passes the values plus the mask to Video's default-argument constructor, which is looked up
 * by reflection once and cached. Parameters whose bit stays set, including every transient one,
 * take their declared defaults. toJson writes the same seven keys, so transient state is dropped
 * on every round trip.
 */
package com.ixtenix.felis.videogallery.tracker.model

import com.ixtenix.felis.videogallery.tracker.VideoGalleryTracker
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
     * Indexes 0 to 6 follow this order and must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "duration",
            "secondsWatched", "maxPointsSeen", "playEventSent", "finishEventSent",
            "completeEventSent")

    /**
     * A nullable adapter: a null id becomes a null videoId without error.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "duration")

    private val setOfIntegerAdapter: JsonAdapter<Set<Int>> =
            moshi.adapter(Types.newParameterizedType(MutableSet::class.java, Int::class.javaObjectType),
            emptySet(), "maxPointsSeen")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "playEventSent")

    @Volatile
    private var constructorRef: Constructor<Video>? = null

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Video").append(')')
    }

    override fun fromJson(reader: JsonReader): Video {
        var id: String? = null
        var duration: Long = 0L
        var secondsWatched: Long = 0
        var maxPointsSeen: Set<Int>? = null
        // This is a placeholder: bit 4 is never cleared, so Video applies its Long.MAX_VALUE
        // default instead of 0.
        val lastPosition: Long = 0L
        var playEventSent: Boolean = false
        var finishEventSent: Boolean = false
        var completeEventSent: Boolean = false
        // Bit n stands for constructor parameter n, and -1 starts with all bits set. With all
        // seven keys present, the mask ends as 0xfffff8f0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
                            "duration", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    secondsWatched = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secondsWatched",
                            "secondsWatched", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // A present maxPointsSeen must be a non-null array; only an absent key yields
                    // the default empty set.
                    maxPointsSeen = setOfIntegerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxPointsSeen",
                            "maxPointsSeen", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    playEventSent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playEventSent",
                            "playEventSent", reader)
                    // The flags use bits 8 to 10 because bits 4 to 7 belong to lastPosition,
                    // playlistId, playSource and previousVideoId.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                5 -> {
                    finishEventSent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "finishEventSent", "finishEventSent", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                6 -> {
                    completeEventSent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "completeEventSent", "completeEventSent", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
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
            // Video's twelve properties come first, followed by the Int mask and the marker class.
            localConstructorRef = Video::class.java.getDeclaredConstructor(String::class.java,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    MutableSet::class.java, Long::class.javaPrimitiveType,
                    String::class.java, VideoGalleryTracker.PlaySource::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructorRef
        }
        // The nulls and false for the transient parameters are ignored because their mask bits
        // remain set; the last null fills the marker slot.
        return localConstructorRef.newInstance(id, duration, secondsWatched, maxPointsSeen,
                lastPosition, null, null, null, playEventSent, finishEventSent, completeEventSent,
                false, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Video?) {
        if (value == null) {
            // Callers that need null support must wrap this adapter with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.videoId)
        writer.name("duration")
        longAdapter.toJson(writer, value.duration)
        writer.name("secondsWatched")
        longAdapter.toJson(writer, value.secondsWatched)
        writer.name("maxPointsSeen")
        setOfIntegerAdapter.toJson(writer, value.maxPointsSeen)
        writer.name("playEventSent")
        booleanAdapter.toJson(writer, value.playEventSent)
        writer.name("finishEventSent")
        booleanAdapter.toJson(writer, value.finishEventSent)
        writer.name("completeEventSent")
        booleanAdapter.toJson(writer, value.completeEventSent)
        writer.endObject()
    }
}
