/*
 * Converts Screen objects to and from JSON with Moshi, using one nested adapter for both screen
 * fields. fromJson accepts current, previous and elapsedTime in any order and skips other keys. It
 * passes a bit mask to Kotlin's default-argument constructor so that a missing screen falls back
 * to the constructor default. elapsedTime is set after construction, and toJson always writes all
 * three keys, including null screens.
 */
package com.ixtenix.felis.videogallery.tracker.model

import com.ixtenix.felis.videogallery.tracker.VideoGalleryTracker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScreenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Screen>() {
  private val options: JsonReader.Options = JsonReader.Options.of("current", "previous",
      "elapsedTime")

  private val screenAdapter: JsonAdapter<VideoGalleryTracker.Screen?> =
      moshi.adapter(VideoGalleryTracker.Screen::class.java, emptySet(), "current")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "elapsedTime")

  @Volatile
  private var constructor: Constructor<Screen>? = null

  override fun toString(): String = buildString(28) {
    append("GeneratedJsonAdapter(").append("Screen").append(')')
  }

  override fun fromJson(reader: JsonReader): Screen {
    var current: VideoGalleryTracker.Screen? = null
    var previous: VideoGalleryTracker.Screen? = null
    var elapsedTime: Long? = null
    // Bit 0 stands for current and bit 1 for previous, and a set bit means absent. For example,
    // JSON with only previous yields 0xfffffffd, so current takes its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is accepted here because both screen fields are nullable, and it still
          // clears the bit so the null is passed through.
          current = screenAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          previous = screenAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // Unlike the screens, elapsedTime rejects an explicit null and has no mask bit, since it
          // lies outside the constructor.
          elapsedTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elapsedTime",
              "elapsedTime", reader)
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<Screen>? = constructor
    val result: Constructor<Screen>
    if (localConstructor == null) {
      result = Screen::class.java.getDeclaredConstructor(VideoGalleryTracker.Screen::class.java,
          VideoGalleryTracker.Screen::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructor = result
    }
    else {
      result = localConstructor
    }
    // The final null fills the DefaultConstructorMarker slot.
    val instance = result.newInstance(current, previous, mask, null)
    instance.apply {
      this.elapsedTime = elapsedTime ?: this.elapsedTime
    }
    return instance
  }

  override fun toJson(writer: JsonWriter, value_: Screen?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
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
