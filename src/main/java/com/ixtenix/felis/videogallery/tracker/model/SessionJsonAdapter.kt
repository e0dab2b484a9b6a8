/*
 * Converts Session objects to and from JSON with Moshi. fromJson reads the six known keys in any
 * order, skips the rest, and tracks which of the five constructor fields appeared in a bit mask.
 * That mask is handed to Kotlin's default-argument constructor, so absent fields get Session's
 * defaults, including a fresh empty set. elapsedTime is applied after construction, and toJson
 * writes every key in a fixed order.
 */
package com.ixtenix.felis.videogallery.tracker.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SessionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Session>() {
  private val options: JsonReader.Options = JsonReader.Options.of("source", "url", "uniqueVideos",
      "completedVideos", "totalPlayTime", "elapsedTime")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "source")

  /**
   * Built from a parameterized Set<String> type so that Moshi decodes the array's elements as
   * strings.
   */
  private val setOfStringAdapter: JsonAdapter<MutableSet<String>> =
      moshi.adapter(Types.newParameterizedType(MutableSet::class.java, String::class.java),
      emptySet(), "uniqueVideos")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "completedVideos")

  @Volatile
  private var constructor: Constructor<Session>? = null

  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("Session").append(')')
  }

  override fun fromJson(reader: JsonReader): Session {
    var source: String? = null
    var url: String? = null
    var uniqueVideos: MutableSet<String>? = null
    var completedVideos: Long = 0
    var totalPlayTime: Long = 0
    var elapsedTime: Long? = null
    // Bits 0 to 4 follow source, url, uniqueVideos, completedVideos and totalPlayTime. For
    // example, JSON {"url":"a","totalPlayTime":5} clears bits 1 and 4, giving 0xffffffed, so
    // source, uniqueVideos and completedVideos are defaulted.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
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
          // When the key is absent, uniqueVideos stays null locally and its set mask bit makes the
          // constructor ignore that argument. An explicit JSON null throws instead.
          uniqueVideos = setOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("uniqueVideos", "uniqueVideos", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          completedVideos = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("completedVideos", "completedVideos", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          totalPlayTime = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("totalPlayTime", "totalPlayTime", reader)
          // 0xffffffef clears bit 4, the last constructor field.
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          // elapsedTime is null-checked like the counters but kept out of the mask, because it is
          // assigned afterwards.
          elapsedTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elapsedTime",
              "elapsedTime", reader)
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<Session>? = constructor
    val result: Constructor<Session>
    if (localConstructor == null) {
      result = Session::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          MutableSet::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructor = result
    }
    else {
      result = localConstructor
    }
    // Absent counters still pass their zero placeholders; the mask bits decide that the
    // constructor's defaults replace them.
    val instance = result.newInstance(source, url, uniqueVideos, completedVideos, totalPlayTime,
        mask, null)
    instance.apply {
      // Leaves the instance's existing elapsedTime in place when the key was missing.
      this.elapsedTime = elapsedTime ?: this.elapsedTime
    }
    return instance
  }

  override fun toJson(writer: JsonWriter, value_: Session?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("uniqueVideos")
    setOfStringAdapter.toJson(writer, value_.uniqueVideos)
    writer.name("completedVideos")
    longAdapter.toJson(writer, value_.completedVideos)
    writer.name("totalPlayTime")
    longAdapter.toJson(writer, value_.totalPlayTime)
    writer.name("elapsedTime")
    longAdapter.toJson(writer, value_.elapsedTime)
    writer.endObject()
  }
}
