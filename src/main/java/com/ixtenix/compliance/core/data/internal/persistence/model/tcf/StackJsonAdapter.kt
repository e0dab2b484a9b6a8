/*
 * Converts Stack objects to and from JSON objects with the keys id, purposes, specialFeatures,
 * name and description. fromJson stores each key's value in a local and records in a bit mask
 * which of the four defaultable fields appeared. It then either calls the Stack constructor
 * directly or uses the cached reflective default-argument constructor. toJson writes all five keys
 * in a fixed order.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class StackJsonAdapter(moshi: Moshi) : JsonAdapter<Stack>() {
  /**
   * The order must match the index cases in fromJson, because selectName returns the matched key's
   * position, or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "purposes",
      "specialFeatures",
      "name",
      "description")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "purposes")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<Stack>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Stack").append(')') }

  override fun fromJson(reader: JsonReader): Stack {
    reader.beginObject()
    var id: Int? = null
    var purposes: List<Int>? = null
    var specialFeatures: List<Int>? = null
    var name: String? = null
    var description: String? = null
    // Every bit starts set, and reading purposes, specialFeatures, name or description clears the
    // bit worth 2, 4, 8 or 16, so a bit still set marks a parameter the constructor must default.
    var mask = -1

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          purposes = listOfIntAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("purposes", "purposes", reader)
          mask = mask and -3
        }
        2 -> {
          specialFeatures = listOfIntAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("specialFeatures", "specialFeatures", reader)
          mask = mask and -5
        }
        3 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and -9
        }
        4 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask = mask and -17
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // -1 with 2, 4, 8 and 16 cleared is -31, so this branch runs only when all four keys were
    // read, which keeps the casts below non-null.
    if (mask == -31) {
      return Stack(id = id
          ?: throw Util.missingProperty("id", "id", reader),
          purposes = purposes as List<Int>,
          specialFeatures = specialFeatures as List<Int>,
          name = name,
          description = description)
    } else {
      val localConstructor = constructorRef ?:
          Stack::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              List::class.java,
              List::class.java,
              String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }

      // The trailing null fills the marker parameter; id has no mask bit, so a missing id throws
      // on either path.
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        purposes,
        specialFeatures,
        name,
        description,
        mask,
        null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Stack?) {
    if (value_ == null) {
      throw NullPointerException("""value_ was null! Wrap in .nullSafe() to write nullable values.""")
    }

    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("purposes")
    listOfIntAdapter.toJson(writer, value_.purposes)
    writer.name("specialFeatures")
    listOfIntAdapter.toJson(writer, value_.specialFeatures)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
