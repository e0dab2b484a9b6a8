/*
 * Converts Ads objects to and from JSON with Moshi. fromJson reads type, midRolls, preRoll,
 * postRoll and elapsedTime in any order and records in a bit mask which of the first four
 * appeared. It then builds the object through Kotlin's default-argument constructor, so absent
 * keys take the class's own defaults, and assigns elapsedTime afterwards. The reflective
 * constructor is looked up on the first decode and cached, and toJson writes all five keys in a
 * fixed order.
 */
package com.ixtenix.felis.videogallery.tracker.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Ads>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "midRolls", "preRoll",
      "postRoll", "elapsedTime")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "midRolls")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "preRoll")

  @Volatile
  private var cachedConstructor: Constructor<Ads>? = null

  override fun toString(): String = buildString(25) {
    append("GeneratedJsonAdapter(").append("Ads").append(')')
  }

  override fun fromJson(reader: JsonReader): Ads {
    var type: String? = null
    var midRolls: Long = 0
    var preRoll: Boolean = false
    var postRoll: Boolean = false
    var elapsedTime: Long? = null
    // All bits set means every constructor argument uses its default, and each branch clears its
    // own bit. For example, JSON with only midRolls leaves 0xfffffffd, so type, preRoll and
    // postRoll are defaulted.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields do not fail
          // decoding.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null for a non-null primitive raises a JsonDataException that names
          // the field and path instead of falling back to a default.
          midRolls = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("midRolls",
              "midRolls", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          preRoll = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preRoll",
              "preRoll", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          postRoll = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postRoll",
              "postRoll", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          // There is no mask bit here because elapsedTime is not a constructor parameter and is
          // only stored once the instance exists.
          elapsedTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elapsedTime",
              "elapsedTime", reader)
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<Ads>? = cachedConstructor
    val result: Constructor<Ads>
    if (localConstructor == null) {
      result = Ads::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      cachedConstructor = result
    }
    else {
      result = localConstructor
    }
    // The mask tells the constructor which arguments to replace with defaults, and the trailing
    // null fills the marker parameter.
    val instance = result.newInstance(type, midRolls, preRoll, postRoll, mask, null)
    instance.apply {
      // When the key was absent, the instance keeps the elapsedTime it already holds.
      this.elapsedTime = elapsedTime ?: this.elapsedTime
    }
    return instance
  }

  override fun toJson(writer: JsonWriter, value_: Ads?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("midRolls")
    longAdapter.toJson(writer, value_.midRolls)
    writer.name("preRoll")
    booleanAdapter.toJson(writer, value_.preRoll)
    writer.name("postRoll")
    booleanAdapter.toJson(writer, value_.postRoll)
    writer.name("elapsedTime")
    longAdapter.toJson(writer, value_.elapsedTime)
    writer.endObject()
  }
}
