/*
 * Converts ComplianceCheck to and from its short-keyed Json with Moshi, resolving one delegate
 * adapter per property when the adapter is built. fromJson matches each key by its index in
 * options and hands the value to that property's adapter, clearing a bit in mask0 for each
 * defaulted property it reads. The final mask then chooses between the plain constructor and
 * Kotlin's synthetic defaults constructor, which is looked up once and cached. toJson writes all
 * six keys in a fixed order through the same delegates.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ComplianceCheckJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ComplianceCheck>() {
  /**
   * Key order here fixes the index selectName returns, so it must match the when branches in
   * fromJson and the bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "pM", "eL", "p",
      "vTPVs", "sGFs")

  private val complianceChecksAdapter: JsonAdapter<ComplianceChecks> =
      moshi.adapter(ComplianceChecks::class.java, emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "protectedMode")

  private val listOfEvaluatorInfoAdapter: JsonAdapter<List<EvaluatorInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EvaluatorInfo::class.java),
      emptySet(), "evaluatorList")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "parameters")

  private val nullableMapOfStringListOfStringAdapter: JsonAdapter<Map<String, List<String>>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, String::class.java)), emptySet(),
      "vendorThirdPartyVendors")

  private val nullableListOfThirdPartyVendorAdapter: JsonAdapter<List<ThirdPartyVendor>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ThirdPartyVendor::class.java),
      emptySet(), "sanGateFlags")

  /**
   * Cached defaults constructor; two threads may look it up at the same time, and either one
   * stores the same result.
   */
  @Volatile
  private var constructorRef: Constructor<ComplianceCheck>? = null

  /**
   * 37 is the exact length of the built string: 21 + 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ComplianceCheck").append(')')
  }

  override fun fromJson(reader: JsonReader): ComplianceCheck {
    var id: ComplianceChecks? = null
    // Starts as false rather than null because the defaults constructor takes a primitive boolean,
    // which cannot receive null even when the default is used.
    var protectedMode: Boolean? = false
    var evaluatorList: List<EvaluatorInfo>? = null
    var parameters: Map<String, String>? = null
    var vendorThirdPartyVendors: Map<String, List<String>>? = null
    var sanGateFlags: List<ThirdPartyVendor>? = null
    // All bits set means no defaulted value has been read yet; bit 0 belongs to id, which has no
    // default and is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the object overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = complianceChecksAdapter.fromJson(reader)
          // Explicit null is rejected for the four non-null properties; vTPVs and sGFs accept null
          // and still count as set.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          protectedMode = booleanAdapter.fromJson(reader)
          if (protectedMode == null) {
            throw Util.unexpectedNull("protectedMode", "pM", reader)
          }
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          evaluatorList = listOfEvaluatorInfoAdapter.fromJson(reader)
          if (evaluatorList == null) {
            throw Util.unexpectedNull("evaluatorList", "eL", reader)
          }
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          parameters = mapOfStringStringAdapter.fromJson(reader)
          if (parameters == null) {
            throw Util.unexpectedNull("parameters", "p", reader)
          }
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          vendorThirdPartyVendors = nullableMapOfStringListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          sanGateFlags = nullableListOfThirdPartyVendorAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffc1 has only bits 1 to 5 cleared, so this holds only when pM, eL, p, vTPVs and sGFs
    // were all read; Json with only id and pM leaves mask0 at 0xfffffffd and takes the reflective
    // path.
    if (mask0 == 0xffffffc1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ComplianceCheck(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        protectedMode = protectedMode!!,
        evaluatorList = evaluatorList as List<EvaluatorInfo>,
        parameters = parameters as Map<String, String>,
        vendorThirdPartyVendors = vendorThirdPartyVendors,
        sanGateFlags = sanGateFlags
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ComplianceCheck> = this.constructorRef ?:
          ComplianceCheck::class.java.getDeclaredConstructor(ComplianceChecks::class.java,
          Boolean::class.javaPrimitiveType, List::class.java, Map::class.java, Map::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Each bit still set in mask0 makes the synthetic constructor use that parameter's declared
      // default, so the placeholder false and nulls passed for unread keys are ignored; a missing
      // id still throws.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          protectedMode,
          evaluatorList,
          parameters,
          vendorThirdPartyVendors,
          sanGateFlags,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ComplianceCheck?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys use the same short names listed in options, so fromJson can read back what toJson
    // writes.
    writer.beginObject()
    writer.name("id")
    complianceChecksAdapter.toJson(writer, value_.id)
    writer.name("pM")
    booleanAdapter.toJson(writer, value_.protectedMode)
    writer.name("eL")
    listOfEvaluatorInfoAdapter.toJson(writer, value_.evaluatorList)
    writer.name("p")
    mapOfStringStringAdapter.toJson(writer, value_.parameters)
    writer.name("vTPVs")
    nullableMapOfStringListOfStringAdapter.toJson(writer, value_.vendorThirdPartyVendors)
    writer.name("sGFs")
    nullableListOfThirdPartyVendorAdapter.toJson(writer, value_.sanGateFlags)
    writer.endObject()
  }
}
