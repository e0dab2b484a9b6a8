/*
 * Reads and writes TimeSummaryData as a JSON object of seven Long values: session, video,
 * interstitial, gameWall, videoGallery, crossPromo and gameplay. fromJson scans keys in any order,
 * keeps each value in a nullable local and skips unknown keys. After the object closes, it
 * requires all seven before building the data. toJson writes the seven under the same keys in a
 * fixed order. One Long adapter, requested for the primitive long type, serves every field.
 */
package com.ixtenix.felis.core.session.analytics

import com.ixtenix.felis.core.session.analytics.SessionAnalyticsEvents.TimeSummary.TimeSummaryData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "UNCHECKED_CAST", "ClassName", "REDUNDANT_PROJECTION", "DEPRECATION")
internal class SessionAnalyticsEvents_TimeSummary_TimeSummaryDataJsonAdapter(moshi: Moshi):
    JsonAdapter<TimeSummaryData>() {
  /**
   * The index of each name is what selectName returns, and branches 0 to 6 below match it.
   * Reordering or adding a name here must be mirrored in the when branches.
   */
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("session", "video", "interstitial",
      "gameWall", "videoGallery", "crossPromo", "gameplay")

  /**
   * This single adapter is used for all seven properties, even though it is requested with the
   * name of the first.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(),
      "session")

  override fun toString(): String = StringBuilder(72).append("GeneratedJsonAdapter(").append("SessionAnalyticsEvents.TimeSummary.TimeSummaryData").append(')').toString()

  override fun fromJson(reader: JsonReader): TimeSummaryData {
    // Null means the key has not been seen yet, which is distinct from a real value. For example,
    // {"session":0} stores 0L, not null.
    var session: Long? = null
    var video: Long? = null
    var interstitial: Long? = null
    var gameWall: Long? = null
    var videoGallery: Long? = null
    var crossPromo: Long? = null
    var gameplay: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        // A JSON null value throws unexpectedNull, naming the property and the JSON key, which are
        // identical in this class. If a key repeats, the later value wins.
        0 -> session = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("session", "session",
            reader)
        1 -> video = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video", "video", reader)
        2 -> interstitial = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interstitial",
            "interstitial", reader)
        3 -> gameWall = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameWall", "gameWall",
            reader)
        4 -> videoGallery = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoGallery",
            "videoGallery", reader)
        5 -> crossPromo = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("crossPromo",
            "crossPromo", reader)
        6 -> gameplay = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameplay", "gameplay",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after endObject, in argument order. For example, an object that
    // lacks both video and gameplay reports video as missing.
    return TimeSummaryData(
        session = session ?: throw Util.missingProperty("session", "session", reader),
        video = video ?: throw Util.missingProperty("video", "video", reader),
        interstitial = interstitial ?: throw Util.missingProperty("interstitial", "interstitial", reader),
        gameWall = gameWall ?: throw Util.missingProperty("gameWall", "gameWall", reader),
        videoGallery = videoGallery ?: throw Util.missingProperty("videoGallery", "videoGallery", reader),
        crossPromo = crossPromo ?: throw Util.missingProperty("crossPromo", "crossPromo", reader),
        gameplay = gameplay ?: throw Util.missingProperty("gameplay", "gameplay", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TimeSummaryData?) {
    // A null value is rejected instead of being written as JSON null. Callers that need null must
    // use the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in this fixed order, but fromJson accepts them in any order, so the
    // output reads back.
    writer.beginObject()
    writer.name("session")
    longAdapter.toJson(writer, value_.session)
    writer.name("video")
    longAdapter.toJson(writer, value_.video)
    writer.name("interstitial")
    longAdapter.toJson(writer, value_.interstitial)
    writer.name("gameWall")
    longAdapter.toJson(writer, value_.gameWall)
    writer.name("videoGallery")
    longAdapter.toJson(writer, value_.videoGallery)
    writer.name("crossPromo")
    longAdapter.toJson(writer, value_.crossPromo)
    writer.name("gameplay")
    longAdapter.toJson(writer, value_.gameplay)
    writer.endObject()
  }
}
