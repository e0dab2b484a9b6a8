/*
 * Lets Moshi read a JSON object into a plain map of strings, numbers, booleans, nested maps and
 * lists, and write such a map back out. fromJson walks the input through readJsonValue, which
 * recurses once per value. It returns null instead of throwing when reading fails, and toJson
 * passes the map to the writer's jsonValue.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.io.IOException
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Dynamic json type adapter, it is used for deserializing map and list elements
 */
internal object DynamicJsonAdapter {
  private val log: Logger = LoggerFactory.getLogger("O7Compliance")

  @FromJson
  fun fromJson(reader: JsonReader): Map<String, Any?>? {
    var map: MutableMap<String, Any?>? = null

    // Any exception ends with null being returned. This includes a ClassCastException when the
    // top-level value is an array or a scalar. Only the three exception types below are logged.
    try {
      @Suppress("UNCHECKED_CAST")
      map = readJsonValue(reader) as MutableMap<String, Any?>?
    } catch (e: Exception) {
      when (e) {
        is IOException -> {
          log.debug("ioException", e)
        }
        is JsonDataException -> {
          log.debug("JsonDataException", e)
        }
        is IllegalStateException -> {
          log.debug("IllegalStateException", e)
        }
      }
    }
    log.debug("return")
    return map
  }

  @ToJson
  @Throws(IOException::class)
  fun toJson(writer: JsonWriter, value: Map<String, Any>?) {
    writer.jsonValue(value)
  }

  @Throws(IOException::class)
  private fun readJsonValue(reader: JsonReader): Any? {
    return when (reader.peek()) {
      JsonReader.Token.BEGIN_ARRAY -> {
        val list: MutableList<Any?> = mutableListOf()
        reader.beginArray()
        while (reader.hasNext()) {
          // Null array elements are dropped, so [1,null,2] reads as [1, 2].
          val value = readJsonValue(reader) ?: continue
          list.add(value)
        }
        reader.endArray()
        list
      }
      JsonReader.Token.BEGIN_OBJECT -> {
        val map: MutableMap<String, Any?> = mutableMapOf()
        reader.beginObject()
        while (reader.hasNext()) {
          val name = reader.nextName()
          val value = readJsonValue(reader)
          val replaced = map.put(name, value)
          // Duplicate keys throw, as in {"a":1,"a":2}; a repeat after a null value passes, because
          // put then returns null.
          if (replaced != null) {
            throw JsonDataException("Map key '$name' has multiple values at path ${reader.path}: $replaced and $value")
          }
        }
        reader.endObject()
        map
      }
      JsonReader.Token.STRING -> reader.nextString()
      JsonReader.Token.NUMBER -> readNumber(reader)
      JsonReader.Token.BOOLEAN -> reader.nextBoolean()
      JsonReader.Token.NULL -> reader.nextNull<Any?>()
      else ->
        throw IllegalStateException("Expected a value but was ${reader.peek()} at path ${reader.path}")
    }
  }

  @Throws(IOException::class)
  private fun readNumber(reader: JsonReader): Number? {
    // Picks the narrowest type that fits: 7 becomes Int, 3000000000 overflows Int and becomes
    // Long, and 1.5 becomes Double. The result is null only if all three reads fail.
    return try {
      reader.nextInt()
    } catch (t: JsonDataException) {
      try {
        reader.nextLong()
      } catch (t2: JsonDataException) {
        try {
          reader.nextDouble()
        } catch (t3: JsonDataException) {
          null
        }
      }
    }
  }
}
