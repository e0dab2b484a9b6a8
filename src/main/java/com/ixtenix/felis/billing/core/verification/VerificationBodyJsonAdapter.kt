/*
 * Maps VerificationBody to and from a JSON object with ten keys. Some keys are abbreviated ("pP",
 * "fP", "mCC", "pS"), purchaseToken travels under "id", and the rest match their property names.
 * Reading gathers each key into a nullable local and builds the body once the object closes.
 * appId, promotionalPurchase, timestamp, purchaseToken and productId must be present and non-null.
 * price, formattedPrice, currency, marketplaceCountryCode and purchaseState may be absent or null.
 * Writing takes every value from the body's ...Value properties and emits all ten keys in a fixed
 * order.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [VerificationBody] by [Moshi]
 */
public class VerificationBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerificationBody>() {

    /**
     * selectName returns a key's index in this list, and the branches 0 to 9 in fromJson match it,
     * so inserting or moving a key means renumbering those branches. Note that "price" holds a
     * string, not a number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "appId",
            "pP",
            "timestamp",
            "id",
            "productId",
            "price",
            "fP",
            "currency",
            "mCC",
            "pS")

    /**
     * This one String adapter serves the three required string keys: appId, purchaseToken and
     * productId.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "appId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "promotionalPurchase")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "timestamp")

    /**
     * This adapter is shared by the five optional keys; unlike stringAdapter, a null it returns is
     * stored as is rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "price")

    override fun toString(): String = ("GeneratedJsonAdapter(" + "VerificationBody" + ")")

    override fun fromJson(reader: JsonReader): VerificationBody {
        // Each local stays null until its key is read, and the required ones are checked for null
        // only after the loop.
        var appId: String? = null
        var promotionalPurchase: Boolean? = null
        var timestamp: Long? = null
        var purchaseToken: String? = null
        var productId: String? = null
        var price: String? = null
        var formattedPrice: String? = null
        var currency: String? = null
        var marketplaceCountryCode: String? = null
        var purchaseState: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, so extra fields from a newer sender do not cause an error,
            // but a repeated known key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
                }
                0 -> appId = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("appId", "appId", reader)
                1 -> promotionalPurchase = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("promotionalPurchase", "pP", reader)
                2 -> timestamp = longAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("timestamp", "timestamp", reader)
                // The JSON key "id" fills purchaseToken, and error messages name both the property
                // and the key.
                3 -> purchaseToken = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("purchaseToken", "id", reader)
                4 -> productId = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("productId", "productId", reader)
                // A JSON null and a missing "price" key both leave price null, so the resulting
                // body cannot tell the two apart.
                5 -> price = nullableStringAdapter.fromJson(reader)
                6 -> formattedPrice = nullableStringAdapter.fromJson(reader)
                7 -> currency = nullableStringAdapter.fromJson(reader)
                8 -> marketplaceCountryCode = nullableStringAdapter.fromJson(reader)
                9 -> purchaseState = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required values are checked in constructor-argument order. With {"pP":true}, for
        // example, the error names appId, even though timestamp, purchaseToken and productId are
        // also missing.
        return VerificationBody(
            appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
            promotionalPurchase = promotionalPurchase ?: throw
                    Util.missingProperty("promotionalPurchase", "pP", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken", "id", reader),
            productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
            price = price,
            formattedPrice = formattedPrice,
            currency = currency,
            marketplaceCountryCode = marketplaceCountryCode,
            purchaseState = purchaseState
        )
    }

    override fun toJson(writer: JsonWriter, value_: VerificationBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appId")
        // Output comes from the ...Value properties of the body, so those properties alone
        // determine what is written.
        stringAdapter.toJson(writer, value_.appIdValue)
        writer.name("pP")
        booleanAdapter.toJson(writer, value_.promotionalPurchaseValue)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestampValue)
        writer.name("id")
        stringAdapter.toJson(writer, value_.purchaseTokenValue)
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productIdValue)
        writer.name("price")
        // For a null value, the writer either emits JSON null or drops the "price" key, depending
        // on its serializeNulls setting. The same applies to the other four optional keys.
        nullableStringAdapter.toJson(writer, value_.priceValue)
        writer.name("fP")
        nullableStringAdapter.toJson(writer, value_.formattedPriceValue)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currencyValue)
        writer.name("mCC")
        nullableStringAdapter.toJson(writer, value_.marketplaceCountryCodeValue)
        writer.name("pS")
        nullableStringAdapter.toJson(writer, value_.purchaseStateValue)
        writer.endObject()
    }
}
