/*
 * Converts Ad to and from JSON under its short keys, using AdConfigJsonAdapter through Moshi for
 * the nested aC object. fromJson reads keys in any order, skips unknown ones, and tracks the
 * optional keys it saw in a bitmask. aC is required: an explicit null or a missing aC both raise
 * an error. With all optional keys present it calls the plain constructor; otherwise it calls the
 * cached defaults constructor.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AdJsonAdapter(moshi: Moshi) : JsonAdapter<Ad>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "sTAID",
        "aC",
        "iRWT",
        "vRWT"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "soomlaTrackingAppId"
    )

    /**
     * Typed as nullable so that a JSON null for aC can be caught below and reported as unexpected.
     */
    private val adConfigAdapter: JsonAdapter<AdConfig?> = moshi.adapter(
        AdConfig::class.java, emptySet(), "adConfig"
    )

    private val nullableIntegerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "interstitialRestartWaterfallTimeoutSeconds"
    )

    override fun fromJson(reader: JsonReader): Ad {
        val result: Ad
        var mask0 = -1

        // temporary variables
        var sTAID: String? = null
        var aC: AdConfig? = null
        var iRWT: Int? = null
        var vRWT: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sTAID = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // aC has no default, so its bit 1 is never cleared; presence is instead
                    // checked by aC being non-null at construction time.
                    aC = adConfigAdapter.fromJson(reader)
                    if (aC == null) {
                        throw Util.unexpectedNull("adConfig", "aC", reader)
                    }
                }
                2 -> {
                    iRWT = nullableIntegerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    vRWT = nullableIntegerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF2 has bits 0, 2 and 3 cleared for sTAID, iRWT and vRWT, while bit 1 stays set
        // because aC never clears it. Example: omitting vRWT leaves 0xFFFFFFFA, which goes to
        // reflection.
        if (mask0 == 0xFFFFFFF2.toInt()) {
            // All parameters present, we can use the full constructor
            result = Ad(sTAID, aC ?: throw Util.missingProperty("adConfig", "aC", reader), iRWT, vRWT)
        } else {
            // We must use reflection since some parameters are absent.
            if (this.constructorRef == null) {
                // The signature is the four fields, then an int mask, then the marker type; it is
                // looked up on the first partial object and reused.
                this.constructorRef = Ad::class.java.getDeclaredConstructor(
                    String::class.java, AdConfig::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
            }
            val parameters = arrayOfNulls<Any>(6)
            parameters[0] = sTAID
            // The required value is checked on this path too, so a missing aC fails the same way
            // on both branches.
            parameters[1] = aC ?: throw Util.missingProperty("adConfig", "aC", reader)
            parameters[2] = iRWT
            parameters[3] = vRWT
            // The remaining set bits for sTAID, iRWT or vRWT make the constructor use their null
            // defaults.
            parameters[4] = mask0
            parameters[5] = null
            result = constructorRef!!.newInstance(*parameters)
        }
        return result
    }

    /**
     * All four keys are written in a fixed order; a null Ad is rejected.
     */
    override fun toJson(writer: JsonWriter, value: Ad?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sTAID")
        stringAdapter.toJson(writer, value.soomlaTrackingAppId)
        writer.name("aC")
        adConfigAdapter.toJson(writer, value.adConfig)
        writer.name("iRWT")
        nullableIntegerAdapter.toJson(writer, value.interstitialRestartWaterfallTimeoutSeconds)
        writer.name("vRWT")
        nullableIntegerAdapter.toJson(writer, value.videoRestartWaterfallTimeoutSeconds)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Ad" + ')'
    }

    /**
     * Volatile so a constructor cached by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<Ad>? = null
}
