/*
 * Converts VideoGalleryEvents.Error.ErrorData to and from a JSON object with a single errorMessage
 * key, passing the string itself to an adapter taken from the given Moshi instance. Reading skips
 * unknown keys and throws if errorMessage is null or absent. Writing requires a non-null value.
 */
package com.ixtenix.felis.videogallery.core.tracker

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class VideoGalleryEvents_Error_ErrorDataJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<com.ixtenix.felis.videogallery.core.tracker.VideoGalleryEvents.Error.ErrorData>() {
    /**
     * Pre-encodes the key so that selectName returns 0 for errorMessage and -1 for any other name.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("errorMessage")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> =
        moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "errorMessage")

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("VideoGalleryEvents.Error.ErrorData").append(')')
    }

    override fun fromJson(reader: JsonReader): VideoGalleryEvents.Error.ErrorData {
        var errorMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If errorMessage appears twice, the later value overwrites the earlier one; an
                // explicit JSON null throws immediately.
                0 -> errorMessage = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("errorMessage", "errorMessage", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The absence check runs only after endObject, so the whole object has been consumed
        // before the error is raised.
        return VideoGalleryEvents.Error.ErrorData(
            errorMessage = errorMessage ?: throw Util.missingProperty("errorMessage", "errorMessage",
                    reader)
        )
    }

    /**
     * For example, ErrorData("timeout") is written as {"errorMessage":"timeout"}.
     */
    override fun toJson(writer: JsonWriter, value_: VideoGalleryEvents.Error.ErrorData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorMessage")
        stringAdapter.toJson(writer, value_.errorMessage)
        writer.endObject()
    }
}
