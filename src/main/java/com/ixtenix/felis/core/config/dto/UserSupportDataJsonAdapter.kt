/*
 * Reads and writes UserSupportData as a JSON object with keys "u", "cFU" and "nMs", all of them
 * required and non-null. While reading, each value lands in a nullable local. An explicit JSON
 * null throws at once through Util.unexpectedNull, while a key that never appears throws through
 * Util.missingProperty only after the object is closed. The single string adapter serves both url
 * and contactFormUrl.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NAME_SHADOWING", "unused", "DEPRECATION")
class UserSupportDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserSupportData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("u", "cFU", "nMs")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "url")

  /**
   * Requested with the primitive boolean type, matching the non-null newMessage property.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaPrimitiveType!!, emptySet(), "newMessage")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("UserSupportData")
      .append(')')
  }

  override fun fromJson(reader: JsonReader): UserSupportData {
      var url: String? = null
      var contactFormUrl: String? = null
      var newMessage: Boolean? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(this.options)) {
              // Example: {"u": null} fails here, naming both "url" and "u", before any later keys
              // are read.
              0 -> url = this.stringAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("url", "u", reader)
              1 -> contactFormUrl = this.stringAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("contactFormUrl", "cFU", reader)
              2 -> newMessage = this.booleanAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("newMessage", "nMs", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // Missing-key checks run in declaration order, so an object lacking both "u" and "nMs"
      // reports url.
      return UserSupportData(
          url = url ?: throw Util.missingProperty("url", "u", reader),
          contactFormUrl = contactFormUrl ?: throw Util.missingProperty("contactFormUrl", "cFU",
              reader),
          newMessage = newMessage ?: throw Util.missingProperty("newMessage", "nMs", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: UserSupportData?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("u")
      this.stringAdapter.toJson(writer, value_.url)
      writer.name("cFU")
      this.stringAdapter.toJson(writer, value_.contactFormUrl)
      writer.name("nMs")
      this.booleanAdapter.toJson(writer, value_.newMessage)
      writer.endObject()
  }
}
