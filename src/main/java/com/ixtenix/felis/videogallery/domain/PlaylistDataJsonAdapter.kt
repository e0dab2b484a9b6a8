/*
 * Converts a JSON object to and from PlaylistData with Moshi. fromJson reads the object's names
 * and passes each recognized value to a delegate adapter for its type. It records in a bitmask
 * which properties were present, then builds the object through the Kotlin default-argument
 * constructor, so absent properties get their declared defaults. That constructor is looked up by
 * reflection once and cached. toJson writes all twelve properties in a fixed order through the
 * same delegates.
 */
package com.ixtenix.felis.videogallery.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaylistDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaylistData>() {

    /**
     * The order of these names sets the indexes that selectName returns, and the when branches in
     * fromJson depend on them. Reordering or inserting a name here means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "mediaid", "link", "image", "images", "feedid", "duration", "pubdate", "description", "tags", "sources", "tracks")

    /**
     * One adapter serves every String property, and integerAdapter serves both Int properties.
     * Each list adapter is resolved for its own element type.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    private val imagesAdapter: JsonAdapter<List<ImageData>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ImageData::class.java), emptySet(), "images")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "duration")

    private val sourcesAdapter: JsonAdapter<List<SourcesData>?> = moshi.adapter(Types.newParameterizedType(List::class.java, SourcesData::class.java), emptySet(), "sources")

    private val tracksAdapter: JsonAdapter<List<TracksData>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TracksData::class.java), emptySet(), "tracks")

    /**
     * This is filled on the first fromJson call. If two threads race, each may look the
     * constructor up, and the field keeps whichever result is written last.
     */
    @Volatile
    private var constructorRef: Constructor<PlaylistData>? = null

    /**
     * The capacity of 34 is the exact length: 21 characters for the prefix, 12 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PlaylistData").append(')')
    }

    override fun fromJson(reader: JsonReader): PlaylistData {
        reader.beginObject()
        var title: String? = null
        var mediaid: String? = null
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
        // All 32 bits start set, and each branch clears bit i for option i. With only title and
        // duration present, the mask ends as 0xFFFFFFBE, with bits 0 and 6 cleared. The
        // constructor treats set bits as absent properties that take their defaults. A key that is
        // present with a JSON null still clears its bit, so it overrides the default with null.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 -1 -> {
                    // An unknown name is skipped together with its whole value, including any
                    // nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a name appears twice, the later value overwrites the earlier one, so the
                    // last occurrence wins.
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    mediaid = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    link = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    image = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    images = imagesAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    feedid = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    duration = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    pubdate = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    description = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    tags = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    sources = sourcesAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    tracks = tracksAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // These parameter types must match the synthetic constructor exactly: the twelve
        // properties in declaration order, then the Int mask, then the marker. A mismatch makes
        // getDeclaredConstructor throw NoSuchMethodException.
        val localConstructor = constructorRef ?:
            PlaylistData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, List::class.java,
                    String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                    String::class.java, String::class.java, List::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
        // Null is passed for the marker parameter, which only serves to distinguish the
        // constructor's signature.
        return localConstructor.newInstance(title, mediaid, link, image, images, feedid, duration,
                pubdate, description, tags, sources, tracks, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: PlaylistData?) {
        // A null top-level value is rejected here, so callers that need to write nulls must wrap
        // this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every name is written, in the same order as options, whatever its value. How null values
        // are written is left to the delegate adapters and the writer.
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("mediaid")
        stringAdapter.toJson(writer, value.mediaid)
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("images")
        imagesAdapter.toJson(writer, value.images)
        writer.name("feedid")
        stringAdapter.toJson(writer, value.feedid)
        writer.name("duration")
        integerAdapter.toJson(writer, value.duration)
        writer.name("pubdate")
        integerAdapter.toJson(writer, value.pubdate)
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
