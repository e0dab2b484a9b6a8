/*
 * Moshi adapter for AdsConfig that reads three optional sections by the index of the matched key.
 * It delegates interstitial data to one nested adapter and both banner and mrec to a shared
 * AdPositionData adapter. Absent sections stay null, so an empty object yields a config with all
 * three fields null.
 */
package com.ixtenix.felis.videogallery.jw.domain

class AdsConfigJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<com.ixtenix.felis.videogallery.jw.domain.AdsConfig>() {
  private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("i",
      "b",
      "m")

  private val interstitialAdapter: com.squareup.moshi.JsonAdapter<com.ixtenix.felis.videogallery.jw.domain.InterstitialData?> =
      moshi.adapter<com.ixtenix.felis.videogallery.jw.domain.InterstitialData?>(com.ixtenix.felis.videogallery.jw.domain.InterstitialData::class.java, kotlin.collections.emptySet(), "interstitial")

  /**
   * One adapter serves both banner and mrec because they share a type, and the "banner" name
   * passed here only labels the field for Moshi.
   */
  private val adPositionDataAdapter: com.squareup.moshi.JsonAdapter<com.ixtenix.felis.videogallery.jw.domain.AdPositionData?> =
      moshi.adapter<com.ixtenix.felis.videogallery.jw.domain.AdPositionData?>(com.ixtenix.felis.videogallery.jw.domain.AdPositionData::class.java, kotlin.collections.emptySet(), "banner")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter").append("(").append("AdsConfig").append(")") }

  override fun fromJson(reader: com.squareup.moshi.JsonReader): com.ixtenix.felis.videogallery.jw.domain.AdsConfig {
    var interstitial: com.ixtenix.felis.videogallery.jw.domain.InterstitialData? = null
    var banner: com.ixtenix.felis.videogallery.jw.domain.AdPositionData? = null
    var mrec: com.ixtenix.felis.videogallery.jw.domain.AdPositionData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The indices follow the option order: 0 is "i", 1 is "b" and 2 is "m". A JSON null read by
      // a nested adapter leaves the field null without raising an error.
      when (reader.selectName(options)) {
        0 -> interstitial = interstitialAdapter.fromJson(reader)
        1 -> banner = adPositionDataAdapter.fromJson(reader)
        2 -> mrec = adPositionDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return com.ixtenix.felis.videogallery.jw.domain.AdsConfig(
        interstitial = interstitial,
        banner = banner,
        mrec = mrec
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter,
      value_: com.ixtenix.felis.videogallery.jw.domain.AdsConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each key is written before its value. For a null section the nested adapter writes null,
    // which the JsonWriter may drop together with the name, depending on its serializeNulls
    // setting.
    writer.beginObject()
    writer.name("i")
    interstitialAdapter.toJson(writer, value_.interstitial)
    writer.name("b")
    adPositionDataAdapter.toJson(writer, value_.banner)
    writer.name("m")
    adPositionDataAdapter.toJson(writer, value_.mrec)
    writer.endObject()
  }
}
