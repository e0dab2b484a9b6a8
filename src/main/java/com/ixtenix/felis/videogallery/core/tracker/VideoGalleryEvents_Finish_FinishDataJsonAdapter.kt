/*
 * Converts VideoGalleryEvents.Finish.FinishData to and from a JSON object holding four long counts
 * under hyphenated or camel-case keys. One Long adapter, looked up from Moshi when the adapter is
 * constructed, handles every value. Reading matches keys through a fixed Options table, skips
 * unknown names, and throws on a null or missing field. Writing emits the four keys in a fixed
 * order and rejects a null value.
 */
package com.ixtenix.felis.videogallery.core.tracker

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class VideoGalleryEvents_Finish_FinishDataJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<com.ixtenix.felis.videogallery.core.tracker.VideoGalleryEvents.Finish.FinishData>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is pre-rolls and 3 is
     * uniqueVideoSecondsPlayed.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("pre-rolls", "mid-rolls", "post-roll",
            "uniqueVideoSecondsPlayed")

    private val longAdapter: com.squareup.moshi.JsonAdapter<kotlin.Long> =
        moshi.adapter<Long>(Long::class.java, kotlin.collections.emptySet(), "preRolls")

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("VideoGalleryEvents.Finish.FinishData").append(')')
    }

    /**
     * Each field starts as null so that an absent key can be told apart from a real zero. For
     * example, {"pre-rolls":1,"mid-rolls":0,"post-roll":0,"uniqueVideoSecondsPlayed":42,"x":true}
     * yields FinishData(1, 0, 0, 42), and x is skipped.
     */
    override fun fromJson(reader: JsonReader): VideoGalleryEvents.Finish.FinishData {
        var preRolls: Long? = null
        var midRolls: Long? = null
        var postRoll: Long? = null
        var uniqueVideoSecondsPlayed: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws, and the error names both the Kotlin property and
                // its JSON key.
                0 -> preRolls = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("preRolls", "pre-rolls", reader)
                1 -> midRolls = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("midRolls", "mid-rolls", reader)
                2 -> postRoll = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("postRoll", "post-roll", reader)
                3 -> uniqueVideoSecondsPlayed = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uniqueVideoSecondsPlayed",
                        "uniqueVideoSecondsPlayed", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked field by field in declaration order, so the first missing key
        // reported is the earliest one in that order.
        return VideoGalleryEvents.Finish.FinishData(
            preRolls = preRolls ?: throw Util.missingProperty("preRolls", "pre-rolls", reader),
            midRolls = midRolls ?: throw Util.missingProperty("midRolls", "mid-rolls", reader),
            postRoll = postRoll ?: throw Util.missingProperty("postRoll", "post-roll", reader),
            uniqueVideoSecondsPlayed = uniqueVideoSecondsPlayed ?: throw Util.missingProperty(
                    "uniqueVideoSecondsPlayed", "uniqueVideoSecondsPlayed", reader)
        )
    }

    /**
     * The keys are always written in the same order as the Options table, whatever order they were
     * read in.
     */
    override fun toJson(writer: JsonWriter, value_: VideoGalleryEvents.Finish.FinishData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pre-rolls")
        longAdapter.toJson(writer, value_.preRolls)
        writer.name("mid-rolls")
        longAdapter.toJson(writer, value_.midRolls)
        writer.name("post-roll")
        longAdapter.toJson(writer, value_.postRoll)
        writer.name("uniqueVideoSecondsPlayed")
        longAdapter.toJson(writer, value_.uniqueVideoSecondsPlayed)
        writer.endObject()
    }
}
