/*
 * Converts PurchasePriceImpl to and from a compact JSON object in which price is stored under "p"
 * and currencyId under "cI". Reading walks the object once and matches each key by its index in
 * the options table. Unknown keys are skipped. The object is built only after the closing brace,
 * so both keys must appear and neither may be null. Writing emits both keys in that order.
 */
package com.ixtenix.felis.billing.core.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [PurchasePriceImpl] by [Moshi]
 */
public class PurchasePriceImplJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PurchasePriceImpl>() {

    /**
     * selectName returns 0 for "p" and 1 for "cI", and the when branches in fromJson depend on
     * that order, so reordering these names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("p", "cI")

    /**
     * Adapters are looked up once, when the adapter is constructed, and are reused for every read
     * and write.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "price")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "currencyId")

    override fun toString(): String = ("GeneratedJsonAdapter(" + "PurchasePriceImpl" + ")")

    override fun fromJson(reader: JsonReader): PurchasePriceImpl {
        // A local that is still null after the loop means its key never appeared; a repeated key
        // overwrites the earlier value, so the last one wins.
        var price: Double? = null
        var currencyId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
                }
                // A key that is present with a null value fails here with unexpectedNull, which is
                // reported differently from a key that is absent.
                0 -> price = doubleAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("price", "p", reader)
                1 -> currencyId = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("currencyId", "cI", reader)
            }
        }
        reader.endObject()
        // For example, {"p":4.99} reaches this point with currencyId still null and throws
        // missingProperty naming currencyId and "cI".
        return PurchasePriceImpl(
            price = price ?: throw Util.missingProperty("price", "p", reader),
            currencyId = currencyId ?: throw Util.missingProperty("currencyId", "cI", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PurchasePriceImpl?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("p")
        doubleAdapter.toJson(writer, value_.price)
        writer.name("cI")
        stringAdapter.toJson(writer, value_.currencyId)
        writer.endObject()
    }
}
