/*
 * Moshi adapter that converts AdPositionData to and from a JSON object with one key holding a
 * string set. Reading skips unknown keys and fails when the key is absent or null, and writing
 * rejects a null value.
 */
package com.ixtenix.felis.videogallery.jw.domain

class AdPositionDataJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<com.ixtenix.felis.videogallery.jw.domain.AdPositionData>() {
  private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("sOSs")

  private val showOnScreensAdapter: com.squareup.moshi.JsonAdapter<Set<String>> =
      moshi.adapter<Set<String>>(com.squareup.moshi.Types.newParameterizedType(Set::class.java, String::class.java), kotlin.collections.emptySet(), "showOnScreens")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter").append("(").append("AdPositionData").append(")") }

  override fun fromJson(reader: com.squareup.moshi.JsonReader): com.ixtenix.felis.videogallery.jw.domain.AdPositionData {
    var showOnScreens: Set<String>? = null
    reader.beginObject()
    // If the key appears twice, the later value wins, because each match overwrites showOnScreens.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> showOnScreens = showOnScreensAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("showOnScreens",
            "sOSs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without the key, such as {}, leaves showOnScreens null, so a missing-property
    // error is thrown here.
    return com.ixtenix.felis.videogallery.jw.domain.AdPositionData(
        showOnScreens = showOnScreens ?: throw com.squareup.moshi.internal.Util.missingProperty("showOnScreens", "sOSs", reader)
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter,
      value_: com.ixtenix.felis.videogallery.jw.domain.AdPositionData?) {
    // Null is rejected instead of being written as JSON null, and callers must wrap the adapter
    // with nullSafe() to write nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sOSs")
    showOnScreensAdapter.toJson(writer, value_.showOnScreens)
    writer.endObject()
  }
}
