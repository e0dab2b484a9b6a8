/*
 * Converts Ads to and from JSON with Moshi, passing each field to a nested adapter that the Moshi
 * instance supplies at construction. Reading matches keys by index against a fixed options table
 * and skips unknown keys. It fails when interstitial or rewarded is missing or null.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Ads>() {
    /**
     * Order matters: selectName returns an index into this list, so the list must stay in step
     * with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("soomlaTrackingAppId",
            "interstitial", "rewarded")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "soomlaTrackingAppId")

    private val interstitialAdapter: JsonAdapter<Interstitial?> = moshi.adapter(Interstitial::class.java,
            emptySet(), "interstitial")

    private val rewardedAdapter: JsonAdapter<Rewarded?> = moshi.adapter(Rewarded::class.java,
            emptySet(), "rewarded")

    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Ads").append(')')
    }

    override fun fromJson(reader: JsonReader): Ads? {
        var soomlaTrackingAppId: String? = null
        var interstitial: Interstitial? = null
        var rewarded: Rewarded? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null or absent tracking id is accepted and stays null.
                0 -> soomlaTrackingAppId = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null fails here, while an absent key is caught after the loop
                // by missingProperty.
                1 -> interstitial = interstitialAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interstitial",
                        "interstitial",
                        reader)
                2 -> rewarded = rewardedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rewarded",
                        "rewarded", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"rewarded":{}} with no interstitial key reaches this point and throws
        // missingProperty for interstitial, because that argument is evaluated first.
        return Ads(
                soomlaTrackingAppId = soomlaTrackingAppId,
                interstitial = interstitial ?: throw Util.missingProperty("interstitial",
                        "interstitial", reader),
                rewarded = rewarded ?: throw Util.missingProperty("rewarded", "rewarded", reader)
        )
    }

    /**
     * All three names are written in order, and the null tracking id is passed on to its adapter,
     * so the writer's null handling decides whether it appears in the output.
     */
    override fun toJson(writer: JsonWriter, value_: Ads?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("soomlaTrackingAppId")
        nullableStringAdapter.toJson(writer, value_.soomlaTrackingAppId)
        writer.name("interstitial")
        interstitialAdapter.toJson(writer, value_.interstitial)
        writer.name("rewarded")
        rewardedAdapter.toJson(writer, value_.rewarded)
        writer.endObject()
    }
}
