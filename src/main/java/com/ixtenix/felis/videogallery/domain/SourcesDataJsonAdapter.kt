/*
 * Reads and writes SourcesData as a JSON object using Moshi. fromJson sends each of the eight
 * known names to the shared String or Int delegate adapter and clears one mask bit for each name
 * it finds. It then calls the class's default-argument constructor, which it resolves reflectively
 * and caches in a volatile field. toJson emits the eight names in options order.
 */
package com.ixtenix.felis.videogallery.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see [SourcesData]
 */
class SourcesDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SourcesData>() {

    /**
     * Index i here matches branch i in fromJson and bit i in the mask, so all three must stay
     * aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("file", "type", "height", "width", "label", "bitrate", "filesize", "framerate")

    /**
     * One String adapter covers file, type and label, and the Int adapter below covers the five
     * numeric properties.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "file")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

    /**
     * This field is resolved lazily on the first decode and reused after that. A repeated lookup
     * during concurrent first calls does no harm beyond the extra work.
     */
    @Volatile
    private var constructorRef: Constructor<SourcesData>? = null

    /**
     * The capacity of 33 is 21 characters for the prefix, 11 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("SourcesData").append(')')
    }

    override fun fromJson(reader: JsonReader): SourcesData {
        reader.beginObject()
        var file: String? = null
        var type: String? = null
        var height: Int? = null
        var width: Int? = null
        var label: String? = null
        var bitrate: Int? = null
        var filesize: Int? = null
        var framerate: Int? = null
        // For example, JSON holding only file and width clears bits 0 and 3, giving 0xFFFFFFF6.
        // The other six properties then take their constructor defaults. An explicit JSON null
        // still clears its bit.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 -1 -> {
                    // A key that is not in options is discarded together with its entire value, so
                    // unexpected fields never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    file = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    type = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    height = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    width = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    label = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    bitrate = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    filesize = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    framerate = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // The parameters run in declaration order: eight properties, then the primitive Int mask,
        // then the marker type. Adding a property to SourcesData requires updating this list and
        // the newInstance call below.
        val localConstructor = constructorRef ?:
            SourcesData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                    String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
        // The trailing null fills the marker parameter. A duplicated key has already been resolved
        // to its last value.
        return localConstructor.newInstance(file, type, height, width, label, bitrate, filesize,
                framerate, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: SourcesData?) {
        // Nulls are not accepted at the top level, so wrap the adapter with nullSafe to allow
        // them.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight names are always emitted. Null values go through the delegate adapters, which
        // with the writer decide how they appear.
        writer.beginObject()
        writer.name("file")
        stringAdapter.toJson(writer, value.file)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("height")
        integerAdapter.toJson(writer, value.height)
        writer.name("width")
        integerAdapter.toJson(writer, value.width)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("bitrate")
        integerAdapter.toJson(writer, value.bitrate)
        writer.name("filesize")
        integerAdapter.toJson(writer, value.filesize)
        writer.name("framerate")
        integerAdapter.toJson(writer, value.framerate)
        writer.endObject()
    }
}
