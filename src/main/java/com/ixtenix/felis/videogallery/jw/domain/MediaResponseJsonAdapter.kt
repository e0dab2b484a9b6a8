/*
 * Converts a MediaResponse to and from a JSON object with seven known keys. Strings, the links
 * object and the playlist array go to adapters taken from the Moshi instance at construction.
 * fromJson reads keys in any order and records in a bit mask which ones appeared. When every key
 * appeared it calls the constructor directly; otherwise it uses a reflective defaults constructor
 * that it looks up once and caches. toJson writes the same seven keys back in a fixed order.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MediaResponse>() {
  /**
   * The position of each name is the case number matched in fromJson and the mask bit that case
   * clears, so reordering this list means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "kind",
      "feedid", "links", "playlist", "feed_instance_id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val linksAdapter: JsonAdapter<LinksData?> = moshi.adapter(LinksData::class.java,
      emptySet(), "links")

  private val playlistsAdapter: JsonAdapter<List<PlaylistData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PlaylistData::class.java),
      emptySet(), "playlist")

  @Volatile
  private var constructorRef: Constructor<MediaResponse>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MediaResponse").append(')') }

  override fun fromJson(reader: JsonReader): MediaResponse {
    var title: String? = null
    var description: String? = null
    var kind: String? = null
    var feedId: String? = null
    var links: LinksData? = null
    var playlist: List<PlaylistData>? = null
    var feedInstanceId: String? = null
    // Starts with every bit set, and each recognised key clears its own bit, so a set bit among
    // the low seven marks a property the JSON did not supply. A key given as explicit null still
    // clears its bit, and a repeated key just overwrites the variable.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          description = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          kind = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          feedId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          links = linksAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          playlist = playlistsAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          feedInstanceId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals -1 with bits 0 to 6 cleared, meaning every key was present. Example: JSON with only
    // title and kind leaves the mask at 0xFFFFFFFA, so the else branch runs and the constructor
    // receives the mask, applying defaults for description, feedId, links, playlist and
    // feedInstanceId.
    if (mask0 == 0xffffff80.toInt()) {
      return MediaResponse(
          title = title,
          description = description,
          kind = kind,
          feedId = feedId,
          links = links,
          playlist = playlist,
          feedInstanceId = feedInstanceId
      )
    } else {
      val localConstructor: Constructor<MediaResponse> = this.constructorRef ?:
          MediaResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, LinksData::class.java, List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(title, description, kind, feedId, links, playlist,
          feedInstanceId, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: MediaResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("kind")
    stringAdapter.toJson(writer, value.kind)
    writer.name("feedid")
    stringAdapter.toJson(writer, value.feedId)
    writer.name("links")
    linksAdapter.toJson(writer, value.links)
    writer.name("playlist")
    playlistsAdapter.toJson(writer, value.playlist)
    writer.name("feed_instance_id")
    stringAdapter.toJson(writer, value.feedInstanceId)
    writer.endObject()
  }
}
