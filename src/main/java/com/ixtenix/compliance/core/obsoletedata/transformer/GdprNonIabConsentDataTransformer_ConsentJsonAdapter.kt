/*
 * Moshi JSON adapter that turns a JSON object into a `GdprNonIabConsentDataTransformer.Consent`
 * and back, mapping short or renamed JSON keys such as "consentProvided", "aN" and "cPN" onto the
 * class's properties. `fromJson` reads fields in any order and records in a bit mask which
 * defaulted properties were present. It then builds the object through the primary constructor
 * when all of them were present, or through a cached reflective default-arguments constructor when
 * some were not. `toJson` writes all seven keys in a fixed order.
 */
package com.ixtenix.compliance.core.obsoletedata.transformer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

public class GdprNonIabConsentDataTransformer_ConsentJsonAdapter(moshi: Moshi) :
    JsonAdapter<GdprNonIabConsentDataTransformer.Consent>() {
    /**
     * Looked up on the first read that lacks a defaulted property, then reused by later reads.
     */
    @Volatile
    private var constructorRef: Constructor<GdprNonIabConsentDataTransformer.Consent>? = null

    /**
     * Positions here are the indices that `selectName` returns in `fromJson`, so reordering these
     * names changes which branch handles which key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "displayName", "consentProvided",
            "alreadyShown", "consentTimestamp", "aN", "cPN")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "approved")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "timestamp")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "adNetwork")

    /**
     * The 62 is only the builder's starting capacity.
     */
    public override fun toString(): String = buildString(62) {
            append("GeneratedJsonAdapter(").append("GdprNonIabConsentDataTransformer.Consent").append(')') }

    /**
     * `id` and `displayName` are required: an explicit null throws `unexpectedNull`, and absence
     * throws `missingProperty`.
     */
    public override fun fromJson(reader: JsonReader): GdprNonIabConsentDataTransformer.Consent {
        var id: String? = null
        var displayName: String? = null
        var approved: Boolean = false
        var shown: Boolean = false
        var timestamp: Long = 0L
        var adNetwork: String? = null
        var consentPopupName: String? = null
        // Bits still set mark properties absent from the JSON, which take their default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> displayName = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("displayName", "displayName", reader)
                2 -> {
                    approved = booleanAdapter.fromJson(reader) ?: throw
                            unexpectedNull("approved", "consentProvided", reader)
                    // Bits 4, 8, 0x10, 0x20 and 0x40 belong to the five properties with defaults,
                    // in constructor order from position 2.
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    shown = booleanAdapter.fromJson(reader) ?: throw
                            unexpectedNull("shown", "alreadyShown", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    timestamp = longAdapter.fromJson(reader) ?: throw
                            unexpectedNull("timestamp", "consentTimestamp", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    adNetwork = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    consentPopupName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -125 is -1 with bits 0x7C cleared, meaning all five defaulted properties were present.
        // For example, JSON with only id, displayName and consentProvided leaves mask0 at -5,
        // which sends the read down the reflective path.
        if (mask0 == -125) {
            return GdprNonIabConsentDataTransformer.Consent(
                id = id ?: throw missingProperty("id", "id", reader),
                displayName = displayName ?: throw missingProperty("displayName", "displayName", reader),
                approved = approved,
                shown = shown,
                timestamp = timestamp,
                adNetwork = adNetwork,
                consentPopupName = consentPopupName
            )
        }
        // The looked-up signature is the seven properties followed by an Int mask and the marker
        // type, the shape Kotlin gives a constructor with default arguments.
        val localConstructor: Constructor<GdprNonIabConsentDataTransformer.Consent> = this.constructorRef
                ?: GdprNonIabConsentDataTransformer.Consent::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Passing mask0 lets the constructor substitute defaults for every parameter whose bit is
        // still set. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            id ?: throw missingProperty("id", "id", reader),
            displayName ?: throw missingProperty("displayName", "displayName", reader),
            approved,
            shown,
            timestamp,
            adNetwork,
            consentPopupName,
            mask0,
            null
        )
    }

    /**
     * Nullable strings are handed to the writer as null, and whether they appear in the output is
     * decided by the writer.
     */
    public override fun toJson(writer: JsonWriter, value_: GdprNonIabConsentDataTransformer.Consent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("consentProvided")
        booleanAdapter.toJson(writer, value_.approved)
        writer.name("alreadyShown")
        booleanAdapter.toJson(writer, value_.shown)
        writer.name("consentTimestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("aN")
        nullableStringAdapter.toJson(writer, value_.adNetwork)
        writer.name("cPN")
        nullableStringAdapter.toJson(writer, value_.consentPopupName)
        writer.endObject()
    }
}
