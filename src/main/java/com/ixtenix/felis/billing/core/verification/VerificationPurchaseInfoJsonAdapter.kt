/*
 * Converts VerificationPurchaseInfo to and from a JSON object with two numeric keys: "mSIRA" for
 * moneySpentInRequestedApp and "mSIAAs" for moneySpentInAllApps. Reading loops over the names,
 * dispatches on each key's index in options, and ignores unknown keys. Both values must be present
 * and non-null before the object is constructed. Writing takes the two ...Value properties and
 * always emits both keys in that order.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [VerificationPurchaseInfo] by [Moshi]
 */
public class VerificationPurchaseInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerificationPurchaseInfo>() {

  /**
   * Index 0 is "mSIRA" and index 1 is "mSIAAs"; the when branches in fromJson rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mSIRA", "mSIAAs")

  /**
   * A single Double adapter serves both keys, since both fields are numbers.
   */
  private val doubleAdapter: JsonAdapter<Double> =
    moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "moneySpentInRequestedApp")

  override fun toString(): String = ("GeneratedJsonAdapter(" + "VerificationPurchaseInfo" + ")")

  override fun fromJson(reader: JsonReader): VerificationPurchaseInfo {
    // Null means the key has not been seen yet; if a key repeats, the last value wins.
    var moneySpentInRequestedApp: Double? = null
    var moneySpentInAllApps: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
                }
        // {"mSIRA":null} fails here with unexpectedNull, naming both the property and its JSON
        // key.
        0 -> moneySpentInRequestedApp = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("moneySpentInRequestedApp", "mSIRA", reader)
        1 -> moneySpentInAllApps = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("moneySpentInAllApps", "mSIAAs", reader)
      }
    }
    reader.endObject()
    // For example, {"mSIRA":1.5,"x":2} skips "x", finishes the loop with moneySpentInAllApps still
    // null, and throws missingProperty naming "mSIAAs".
    return VerificationPurchaseInfo(
        moneySpentInRequestedApp = moneySpentInRequestedApp ?: throw
            Util.missingProperty("moneySpentInRequestedApp", "mSIRA", reader),
        moneySpentInAllApps = moneySpentInAllApps ?: throw Util.missingProperty("moneySpentInAllApps",
            "mSIAAs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VerificationPurchaseInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mSIRA")
    // The values written come from the ...Value properties, not from the constructor parameters of
    // the same base names.
    doubleAdapter.toJson(writer, value_.moneySpentInRequestedAppValue)
    writer.name("mSIAAs")
    doubleAdapter.toJson(writer, value_.moneySpentInAllAppsValue)
    writer.endObject()
  }
}
