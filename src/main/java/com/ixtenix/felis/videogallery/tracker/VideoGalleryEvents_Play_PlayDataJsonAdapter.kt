/*
 * Reads and writes PlayData as a JSON object with the single required key "previousVideoId".
 * fromJson skips unknown keys and throws when the key is missing or its value is null. toJson
 * throws on a null value instead of writing JSON null.
 */
package com.ixtenix.felis.videogallery.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoGalleryEvents_Play_PlayDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoGalleryEvents.Play.PlayData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("previousVideoId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "previousVideoId")

  override fun fromJson(reader: JsonReader): VideoGalleryEvents.Play.PlayData? {
    var previousVideoId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last one wins.
        0 -> previousVideoId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("previousVideoId", "previousVideoId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached with null only when the key never appeared, because an explicit null has already
    // thrown above.
    return VideoGalleryEvents.Play.PlayData(
        previousVideoId = previousVideoId ?: throw Util.missingProperty("previousVideoId", "previousVideoId", reader)
    )
  }

  /**
   * Callers that need to write nullable values must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: VideoGalleryEvents.Play.PlayData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("previousVideoId")
    stringAdapter.toJson(writer, value.previousVideoId)
    writer.endObject()
  }

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(")
      append("VideoGalleryEvents.Play.PlayData")
      append(')')
  }
}
