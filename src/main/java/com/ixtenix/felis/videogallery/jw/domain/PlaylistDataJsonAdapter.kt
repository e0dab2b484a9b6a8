/*
 * Converts a PlaylistData to and from JSON across twelve keys. One adapter is shared by all string
 * fields, one serves the nullable integers and one exists per list element type. fromJson fills
 * local variables, clears one mask bit per key seen and skips unknown keys. It builds the result
 * directly when all twelve keys were present, and otherwise through a cached synthetic constructor
 * that applies the class defaults. toJson emits every key in declaration order; the writer's
 * serializeNulls setting decides whether null values appear.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaylistDataJsonAdapter(moshi: Moshi) : JsonAdapter<PlaylistData>() {
  /**
   * The index of each name is its case number in fromJson and the bit position of its mask flag,
   * and the order matches the constructor parameters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "mediaid", "link",
      "image", "images", "feedid", "duration", "pubdate", "description", "tags", "sources",
      "tracks")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val imagesAdapter: JsonAdapter<List<ImageData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageData::class.java), emptySet(),
          "images")

  /**
   * Uses the boxed Integer type so duration and pubdate can be null; the same adapter serves both
   * keys.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "duration")

  private val sourcesAdapter: JsonAdapter<List<SourcesData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SourcesData::class.java),
          emptySet(), "sources")

  private val tracksAdapter: JsonAdapter<List<TracksData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TracksData::class.java),
          emptySet(), "tracks")

  @Volatile
  private var constructorRef: Constructor<PlaylistData>? = null

  override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("PlaylistData").append(')') }

  override fun fromJson(reader: JsonReader): PlaylistData {
    var title: String? = null
    var mediaId: String? = null
    var link: String? = null
    var image: String? = null
    var images: List<ImageData>? = null
    var feedid: String? = null
    var duration: Int? = null
    var pubdate: Int? = null
    var description: String? = null
    var tags: String? = null
    var sources: List<SourcesData>? = null
    var tracks: List<TracksData>? = null
    // Bit n stays set until key n is read; with twelve keys only the low twelve bits matter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          mediaId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          link = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          image = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          images = imagesAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          feedid = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          duration = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          pubdate = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          description = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          tags = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          sources = sourcesAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          tracks = tracksAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFF000 is -1 with bits 0 to 11 cleared, meaning all twelve keys appeared. Example: an
    // entry with only mediaid and duration gives -1 & ~0x2 & ~0x40 = 0xFFFFFFBD, so the reflective
    // path runs and every other property takes its default of null.
    if (mask0 == 0xFFFFF000.toInt()) {
      return PlaylistData(
          title = title,
          mediaId = mediaId,
          link = link,
          image = image,
          images = images,
          feedid = feedid,
          duration = duration,
          pubdate = pubdate,
          description = description,
          tags = tags,
          sources = sources,
          tracks = tracks
      )
    } else {
      // The parameter types must mirror the synthetic constructor exactly: nullable Ints are boxed
      // Integer, the mask is a primitive int, and the marker type completes the signature, with
      // null passed for it in newInstance.
      val localConstructor: Constructor<PlaylistData> = this.constructorRef ?:
          PlaylistData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, String::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(title, mediaId, link, image, images, feedid, duration,
          pubdate, description, tags, sources, tracks, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: PlaylistData?) {
    // This adapter cannot write a null value directly; callers that need nulls use the nullSafe
    // wrapper named in the message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("mediaid")
    stringAdapter.toJson(writer, value.mediaId)
    writer.name("link")
    stringAdapter.toJson(writer, value.link)
    writer.name("image")
    stringAdapter.toJson(writer, value.image)
    writer.name("images")
    imagesAdapter.toJson(writer, value.images)
    writer.name("feedid")
    stringAdapter.toJson(writer, value.feedid)
    writer.name("duration")
    intAdapter.toJson(writer, value.duration)
    writer.name("pubdate")
    intAdapter.toJson(writer, value.pubdate)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("tags")
    stringAdapter.toJson(writer, value.tags)
    writer.name("sources")
    sourcesAdapter.toJson(writer, value.sources)
    writer.name("tracks")
    tracksAdapter.toJson(writer, value.tracks)
    writer.endObject()
  }
}
