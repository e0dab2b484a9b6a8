/*
 * Reads and writes InAppProductDetails as a JSON object with seven named fields, using Moshi's
 * streaming reader and writer. fromJson stores each matched field in a local variable, skips
 * unknown names, and builds the object only after the closing brace, failing if a required field
 * is absent or null. toJson writes all seven names in a fixed order through the same delegate
 * adapters. The delegates are looked up once from the Moshi instance when the adapter is
 * constructed.
 */
package com.ixtenix.felis.billing.core.domain

import com.ixtenix.felis.billing.api.InAppProduct
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class InAppProductDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InAppProductDetails>() {
  /**
   * selectName returns an index into this list, so the order must match the numbered branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "formattedPrice",
      "price", "formattedIntroductoryPrice", "introductoryPrice", "currencyId")

  /**
   * Shared by both required strings, id and formattedPrice.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val typeAdapter: JsonAdapter<InAppProduct.InAppProductType> =
      moshi.adapter(InAppProduct.InAppProductType::class.java, emptySet(), "type")

  /**
   * javaObjectType asks for the boxed Double, so a JSON null reads as Kotlin null instead of
   * failing.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "price")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "formattedIntroductoryPrice")

  /**
   * The capacity of 41 is exact: 21 characters for the prefix, 19 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("InAppProductDetails").append(')')
    }

  override fun fromJson(reader: JsonReader): InAppProductDetails {
    var id: String? = null
    var type: InAppProduct.InAppProductType? = null
    var formattedPrice: String? = null
    var price: Double? = null
    var formattedIntroductoryPrice: String? = null
    var introductoryPrice: Double? = null
    var currencyId: String? = null
    reader.beginObject()
    // If a name appears twice, the later value wins, because each branch simply reassigns its
    // local.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required field that is present but null fails here with unexpectedNull, whereas an
        // absent one fails later with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        2 -> formattedPrice = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("formattedPrice", "formattedPrice", reader)
        // Optional fields accept JSON null and stay null when absent.
        3 -> price = nullableDoubleAdapter.fromJson(reader)
        4 -> formattedIntroductoryPrice = nullableStringAdapter.fromJson(reader)
        5 -> introductoryPrice = nullableDoubleAdapter.fromJson(reader)
        6 -> currencyId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unmatched names yield -1, and both the name and the value must be skipped to leave the
          // reader at the next entry.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InAppProductDetails(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        formattedPrice = formattedPrice ?: throw Util.missingProperty("formattedPrice",
            "formattedPrice", reader),
        price = price,
        formattedIntroductoryPrice = formattedIntroductoryPrice,
        introductoryPrice = introductoryPrice,
        currencyId = currencyId
    )
  }

  override fun toJson(writer: JsonWriter, value: InAppProductDetails?) {
    // Null is rejected rather than written, so callers that need JSON null must wrap this adapter
    // with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("formattedPrice")
    stringAdapter.toJson(writer, value.formattedPrice)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value.price)
    writer.name("formattedIntroductoryPrice")
    nullableStringAdapter.toJson(writer, value.formattedIntroductoryPrice)
    writer.name("introductoryPrice")
    nullableDoubleAdapter.toJson(writer, value.introductoryPrice)
    writer.name("currencyId")
    nullableStringAdapter.toJson(writer, value.currencyId)
    writer.endObject()
  }
}
