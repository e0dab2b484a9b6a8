/*
 * Converts PurchaseVerificationDataImpl to and from a JSON object with keys "iV" and "pP", handing
 * each value to Moshi's Boolean and PurchasePriceImpl adapters. fromJson uses a bit mask to track
 * whether the defaulted "pP" field appeared. If it did, the primary constructor is called
 * directly. If not, the defaults-aware constructor is looked up once by reflection and cached.
 * toJson writes both keys.
 */
package com.ixtenix.felis.billing.core.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "DEPRECATION")
internal class PurchaseVerificationDataImplJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseVerificationDataImpl>() {
    private val options: JsonReader.Options = JsonReader.Options.of("iV", "pP")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isValid")
    private val purchasePriceImplAdapter: JsonAdapter<PurchasePriceImpl> = moshi.adapter(PurchasePriceImpl::class.java,
            emptySet(), "purchasePrice")

    @Volatile
    private var constructorRef: Constructor<PurchaseVerificationDataImpl>? = null

    override fun fromJson(reader: JsonReader): PurchaseVerificationDataImpl {
        var isValid: Boolean? = null
        var purchasePrice: PurchasePriceImpl? = null
        // A set bit means that parameter was absent and takes its default; only bit 1
        // (purchasePrice) is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isValid = booleanAdapter.fromJson(reader)
                    // An explicit JSON null for "iV" is rejected.
                    if (isValid == null) {
                        throw Util.unexpectedNull("isValid", "iV", reader)
                    }
                }
                1 -> {
                    purchasePrice = purchasePriceImplAdapter.fromJson(reader)
                    // Clearing bit 1 turns -1 into 0xfffffffd, marking purchasePrice as supplied.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffd only when "pP" appeared, so no default is needed; a missing
        // "iV" still fails.
        if (mask0 == 0xfffffffd.toInt()) {
            if (isValid == null) {
                throw Util.missingProperty("isValid", "iV", reader)
            }

            return PurchaseVerificationDataImpl(isValid, purchasePrice)
        } else {
            // When "pP" is absent the mask stays -1, so the constructor taking (Boolean,
            // PurchasePriceImpl, mask, marker) applies the default price; the volatile field
            // caches it across calls.
            val localConstructor: Constructor<PurchaseVerificationDataImpl> = this.constructorRef
                    ?: PurchaseVerificationDataImpl::class.java.getDeclaredConstructor(Boolean::class.java,
                    PurchasePriceImpl::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also {
                        this.constructorRef = it
                    }
            // A missing "iV" throws here before the constructor runs; the null last argument fills
            // the marker parameter.
            return localConstructor.newInstance(isValid ?: throw Util.missingProperty("isValid", "iV", reader),
                    purchasePrice, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PurchaseVerificationDataImpl?) {
        // Null values are refused; nullable output needs the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iV")
        booleanAdapter.toJson(writer, value.isValid)
        writer.name("pP")
        purchasePriceImplAdapter.toJson(writer, value.purchasePrice)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("PurchaseVerificationDataImpl").append(')')
    }
}
