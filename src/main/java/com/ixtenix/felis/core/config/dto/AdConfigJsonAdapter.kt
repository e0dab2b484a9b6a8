/*
 * Converts AdConfig to and from JSON under its short keys. fromJson reads keys in any order, skips
 * unknown ones and records which keys it saw in a bitmask. If all five were seen, it calls the
 * plain constructor. Otherwise it passes the mask to the Kotlin defaults constructor, looked up
 * once by reflection and cached, so that absent fields take their declared defaults. toJson writes
 * the five keys in a fixed order through the same sub-adapters.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AdConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AdConfig>() {

    /**
     * The index of each name here is the case number that selectName returns in fromJson, so order
     * must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "iTs",
        "iPTs",
        "fIPT",
        "fIPSS",
        "iSTs"
    )

    /**
     * Both timeout lists share this adapter, and the two silence integers share the one below.
     */
    private val listOfIntegerAdapter: JsonAdapter<List<Int?>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(),
        "interstitialTimeoutsSecs"
    )

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "interstitialInitialSilenceTimeSecs"
    )

    private val listOfTransitionAdapter: JsonAdapter<List<Transition?>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Transition::class.java),
        emptySet(),
        "validTransitionList"
    )

    override fun fromJson(reader: JsonReader): AdConfig {
        val result: AdConfig
        // Starts as all ones; each key read clears its own bit, so bit n still set means key n
        // never appeared, even if it appeared with an explicit null.
        var mask0 = -1

        // temporary variables
        var iTs: List<Int?>? = null
        var iPTs: List<Int?>? = null
        var fIPT: Int? = null
        var fIPSS: Int? = null
        var iSTs: List<Transition?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A return of -1 means the name is not in options, and the name and value are skipped
            // so unknown keys are tolerated.
            when (reader.selectName(options)) {
                0 -> {
                    iTs = listOfIntegerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    iPTs = listOfIntegerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    fIPT = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    fIPSS = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    iSTs = listOfTransitionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 is -1 with the low five bits cleared, so all five keys were seen. Example:
        // only iTs and fIPT seen gives 0xFFFFFFFE then 0xFFFFFFFA, which fails this check and goes
        // to reflection.
        if (mask0 == 0xFFFFFFE0.toInt()) {
            // All parameters present, we can use the full constructor
            result = AdConfig(
                iTs,
                iPTs,
                fIPT,
                fIPSS,
                iSTs
            )
        } else {
            // We must use reflection since some parameters are absent.
            if (this.constructorRef == null) {
                // The signature is the five fields, then an int mask, then the marker type, which
                // is the shape of the defaults constructor for AdConfig. The lookup runs only on
                // the first partial object and is reused afterwards.
                this.constructorRef = AdConfig::class.java.getDeclaredConstructor(
                    List::class.java, List::class.java, Int::class.javaObjectType, Int::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
            }
            val parameters = arrayOfNulls<Any>(7)
            parameters[0] = iTs
            parameters[1] = iPTs
            parameters[2] = fIPT
            parameters[3] = fIPSS
            parameters[4] = iSTs
            // Bits still set in the mask tell the constructor which parameters to replace with
            // defaults; the trailing marker slot is passed as null.
            parameters[5] = mask0
            parameters[6] = null
            result = constructorRef!!.newInstance(*parameters)
        }
        return result
    }

    /**
     * A null AdConfig is rejected here rather than written; callers needing null must use a
     * null-safe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: AdConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iTs")
        listOfIntegerAdapter.toJson(writer, value.interstitialTimeoutsSecs)
        writer.name("iPTs")
        listOfIntegerAdapter.toJson(writer, value.interstitialPreloadTimeoutsSecs)
        writer.name("fIPT")
        integerAdapter.toJson(writer, value.interstitialInitialSilenceTimeSecs)
        writer.name("fIPSS")
        integerAdapter.toJson(writer, value.interstitialInitialSilenceSessions)
        writer.name("iSTs")
        listOfTransitionAdapter.toJson(writer, value.validTransitionList)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "AdConfig" + ')'
    }

    /**
     * Volatile so that a constructor cached by one thread is visible to others; two threads may
     * both look it up, which only repeats the same work.
     */
    @Volatile
    private var constructorRef: Constructor<AdConfig>? = null
}
