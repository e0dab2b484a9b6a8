/*
 * Converts UserData to and from a JSON object keyed by the short names "iPU" and "cC", handing
 * each value to a nullable adapter taken from the Moshi instance at construction. Reading gathers
 * both fields into locals, skips unknown names, and builds UserData even when a key is absent,
 * leaving that field null. Writing emits both keys every time, null values included.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("NAME_SHADOWING", "unused", "DEPRECATION")
class UserDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserData>() {
  /**
   * Option order fixes the indices selectName returns: 0 for "iPU", 1 for "cC", -1 for any other
   * name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("iPU", "cC")

  private val isPayingUserAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isPayingUser")

  private val countryCodeAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "countryCode")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserData").append(')')
  }

  override fun fromJson(reader: JsonReader): UserData {
      var isPayingUser: Boolean? = null
      var countryCode: String? = null
      reader.beginObject()
      // A key repeated in the input overwrites the earlier value, so the last occurrence wins.
      while (reader.hasNext()) {
          when (reader.selectName(this.options)) {
              0 -> isPayingUser = this.isPayingUserAdapter.fromJson(reader)
              1 -> countryCode = this.countryCodeAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return UserData(
          isPayingUserAlias = isPayingUser,
          countryCodeAlias = countryCode
      )
  }

  override fun toJson(writer: JsonWriter, value_: UserData?) {
      // Null is refused here rather than written as a JSON null.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("iPU")
      this.isPayingUserAdapter.toJson(writer, value_.isPayingUserAlias)
      writer.name("cC")
      this.countryCodeAdapter.toJson(writer, value_.countryCodeAlias)
      writer.endObject()
  }
}
