/*
 * Converts AdsConfig to and from a JSON object with keys i, b and m. The banner and mrec values
 * are both parsed by one AdPositionData adapter. Every field is nullable, so a missing or null key
 * just leaves that field null. Unknown keys are skipped.
 */
package com.ixtenix.felis.videogallery.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdsConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AdsConfig>() {

    /**
     * selectName returns 0, 1 or 2 for i, b or m, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("i", "b", "m")

    /**
     * The interstitial value is decoded by whatever adapter Moshi resolves for InterstitialData.
     */
    private val interstitialAdapter: JsonAdapter<InterstitialData?> = moshi.adapter(
        InterstitialData::class.java,
        emptySet(), "interstitial"
    )

    // Shared by both the banner and the mrec fields
    private val adPositionAdapter: JsonAdapter<AdPositionData?> = moshi.adapter(
        AdPositionData::class.java,
        emptySet(), "banner"
    )

    override fun fromJson(reader: JsonReader): AdsConfig {
        var interstitial: InterstitialData? = null
        var banner: AdPositionData? = null
        var mrec: AdPositionData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check is made here: a null or missing value leaves the field null, and
                // if a key repeats, its last value wins.
                0 -> interstitial = interstitialAdapter.fromJson(reader)
                1 -> banner = adPositionAdapter.fromJson(reader)
                2 -> mrec = adPositionAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AdsConfig(
            interstitial = interstitial,
            banner = banner,
            mrec = mrec
        )
    }

    override fun toJson(writer: JsonWriter, value: AdsConfig?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three names are always written, and whether a null value appears in the output
        // depends on the writer's null settings.
        writer.beginObject()
        writer.name("i")
        interstitialAdapter.toJson(writer, value.interstitial)
        writer.name("b")
        adPositionAdapter.toJson(writer, value.banner)
        writer.name("m")
        adPositionAdapter.toJson(writer, value.mrec)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(${"AdsConfig"})"
}
