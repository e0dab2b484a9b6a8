/*
 * Converts VideoGalleryEvents.Play.PlayData to and from a JSON object with the single key
 * "previousVideoId", using Moshi. Reading walks the object's names against the prebuilt options
 * and hands the matching value to a nullable string adapter. It then rejects the result if that
 * value was JSON null or the key never appeared. Writing emits the same key from the object's
 * field.
 */
package com.ixtenix.felis.videogallery.core.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ClassName")
internal class VideoGalleryEvents_Play_PlayDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoGalleryEvents.Play.PlayData>() {
    /**
     * selectName returns index 0 for "previousVideoId" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("previousVideoId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "previousVideoId")

    override fun toString(): String =
        buildString(54) {
            append("GeneratedJsonAdapter(").append("VideoGalleryEvents.Play.PlayData").append(')')
        }

    override fun fromJson(reader: JsonReader): VideoGalleryEvents.Play.PlayData {
        var previousVideoId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull here. A duplicate key overwrites the
                // earlier value, so the last one wins.
                0 -> previousVideoId = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "previousVideoId",
                    "previousVideoId",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown name and its value are consumed, so
                    // {"x":1,"previousVideoId":"a"} still yields previousVideoId "a".
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key was absent, missingProperty is thrown after endObject has already consumed
        // the whole object.
        return VideoGalleryEvents.Play.PlayData(
            previousVideoId = previousVideoId ?: throw Util.missingProperty(
                "previousVideoId",
                "previousVideoId",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: VideoGalleryEvents.Play.PlayData?) {
        // A null top-level value is refused here; callers must wrap this adapter with nullSafe()
        // to write nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("previousVideoId")
        nullableStringAdapter.toJson(writer, value_.previousVideoId)
        writer.endObject()
    }
}
