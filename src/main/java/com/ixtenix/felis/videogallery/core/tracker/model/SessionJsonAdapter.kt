/*
 * Reads and writes a Session as a JSON object with six named fields. fromJson records which
 * constructor fields were present in a bit mask, then builds the Session through its primary
 * constructor or through the Kotlin defaults constructor. elapsedTime is not a constructor field,
 * so it is assigned on the finished object. The reflectively found defaults constructor is cached
 * for later calls. toJson always writes all six fields in a fixed order and never writes
 * startTime.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [Session].
 *
 * Handles:
 * - [elapsedTime] as a property set after construction (not a constructor parameter)
 * - [startTime] as @Transient var (never serialized, never constructor param)
 * - [uniqueVideos] as MutableSet → serialized as JSON array
 */
internal class SessionJsonAdapter(moshi: Moshi) : JsonAdapter<Session>() {

    /**
     * selectName returns the index of a matched name in this list (0 to 5) or -1, so the order
     * here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "source",
        "url",
        "uniqueVideos",
        "completedVideos",
        "totalPlayTime",
        "elapsedTime"
    )

    /**
     * The third argument only names the field in error messages; this one String adapter also
     * serves url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "source")
    private val setAdapter: JsonAdapter<Set<String>> = moshi.adapter(
        Types.newParameterizedType(Set::class.java, String::class.java),
        emptySet(),
        "uniqueVideos"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "completedVideos")

    @Volatile
    private var cachedConstructor: Constructor<Session>? = null

    override fun fromJson(reader: JsonReader): Session {
        var source: String? = null
        var url: String? = null
        var uniqueVideos: Set<String>? = null
        var completedVideos = 0L
        var totalPlayTime = 0L
        var elapsedTime: Long? = null
        // Starts with every bit set, and each of the five constructor fields clears its own bit
        // when read; bits 0 to 4 follow source, url, uniqueVideos, completedVideos, totalPlayTime.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown name, both the name and its value are consumed so the next
                    // hasNext sees the following field.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    source = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    url = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit JSON null here fails the read instead of leaving the set unset.
                    uniqueVideos = setAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uniqueVideos", "uniqueVideos", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    completedVideos = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("completedVideos", "completedVideos", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    totalPlayTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalPlayTime", "totalPlayTime", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    // A null value is rejected; an absent key leaves elapsedTime null so the
                    // object keeps its constructed value.
                    elapsedTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("elapsedTime", "elapsedTime", reader)
                    // elapsedTime is not a constructor parameter — no mask bit
                }
            }
        }
        reader.endObject()

        // All five bits cleared gives 0xffffffe0, meaning every constructor field was present, so
        // the primary constructor is used directly.
        val result = if (mask == 0xffffffe0.toInt()) {
            Session(
                source = source,
                url = url,
                uniqueVideos = uniqueVideos as MutableSet<String>,
                completedVideos = completedVideos,
                totalPlayTime = totalPlayTime,
            )
        } else {
            // The defaults constructor takes the five values, the mask and a marker; a set bit
            // makes it use the parameter's default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = cachedConstructor ?: Session::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Set::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            // Example: JSON without url leaves mask 0xffffffe2, so only url takes its default and
            // the other passed values are used.
            localConstructor.newInstance(source, url, uniqueVideos, completedVideos, totalPlayTime, mask, null)
        }

        // Override elapsedTime if it was present in JSON
        result.elapsedTime = elapsedTime ?: result.elapsedTime

        return result
    }

    override fun toJson(writer: JsonWriter, value_: Session?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("uniqueVideos")
        setAdapter.toJson(writer, value_.uniqueVideos)
        writer.name("completedVideos")
        longAdapter.toJson(writer, value_.completedVideos)
        writer.name("totalPlayTime")
        longAdapter.toJson(writer, value_.totalPlayTime)
        writer.name("elapsedTime")
        longAdapter.toJson(writer, value_.elapsedTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Session)"
}
