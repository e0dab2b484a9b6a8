/*
 * Converts PreferenceCollectorData to and from a JSON object keyed "t", "p", "rT" and
 * "failReason". fromJson reads keys in any order and skips unknown ones. It clears one mask bit
 * per property seen. If all four bits are cleared, it calls the primary constructor. Otherwise it
 * calls the defaults constructor, which is looked up reflectively once and then cached. toJson
 * always emits all four keys in that order, null values included.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PreferenceCollectorDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreferenceCollectorData>() {
    /**
     * The option indexes 0 to 3 from selectName map to the when branches below, so the order here
     * must match them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("t", "p", "rT", "failReason")

    /**
     * Serves both preferenceCollectorId and failReason, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "preferenceCollectorId")

    private val nullablePreferenceCollectorPayloadAdapter: JsonAdapter<PreferenceCollectorPayload?> =
            moshi.adapter(PreferenceCollectorPayload::class.java, emptySet(), "payload")

    private val nullableReturnTypeAdapter: JsonAdapter<ReturnType?> = 
            moshi.adapter(ReturnType::class.java, emptySet(), "returnType")

    @Volatile
    private var constructorRef: Constructor<PreferenceCollectorData>? = null

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("PreferenceCollectorData").append(')')
        }

    override fun fromJson(reader: JsonReader): PreferenceCollectorData {
        var preferenceCollectorId: String? = null
        var payload: PreferenceCollectorPayload? = null
        var returnType: ReturnType? = null
        var failReason: String? = null
        // Bits 1, 2, 4 and 8 stand for the four properties in constructor order; a bit is cleared
        // when its key is read, even if the value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    preferenceCollectorId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    payload = nullablePreferenceCollectorPayloadAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    returnType = nullableReturnTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    failReason = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 means all four low bits are cleared, so every property came from the JSON and the
        // primary constructor can take them as they are.
        return if (mask0 == -16) {
            PreferenceCollectorData(
                preferenceCollectorId = preferenceCollectorId,
                payload = payload,
                returnType = returnType,
                failReason = failReason
            )
        } else {
            // Example: JSON with only "t" and "rT" gives mask0 = -1 & ~1 & ~4 = -6, so this path
            // runs and payload and failReason take their constructor defaults.
            val localConstructor: Constructor<PreferenceCollectorData> = this.constructorRef ?:
                PreferenceCollectorData::class.java.getDeclaredConstructor(String::class.java,
                PreferenceCollectorPayload::class.java, ReturnType::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Arguments follow the synthetic signature: the four values, then the mask whose set
            // bits select defaults, then null for the marker parameter.
            localConstructor.newInstance(
                preferenceCollectorId,
                payload,
                returnType,
                failReason,
                mask0,
                null
            )
        }
    }

    /**
     * Writing a null value throws; callers needing null support must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PreferenceCollectorData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("t")
        nullableStringAdapter.toJson(writer, value_.preferenceCollectorId)
        writer.name("p")
        nullablePreferenceCollectorPayloadAdapter.toJson(writer, value_.payload)
        writer.name("rT")
        nullableReturnTypeAdapter.toJson(writer, value_.returnType)
        // failReason reuses the same string adapter as "t", so both strings are written the same
        // way.
        writer.name("failReason")
        nullableStringAdapter.toJson(writer, value_.failReason)
        writer.endObject()
    }
}
