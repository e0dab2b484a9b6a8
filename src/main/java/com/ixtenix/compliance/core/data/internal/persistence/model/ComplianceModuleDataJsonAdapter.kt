/*
 * Converts ComplianceModuleData to and from JSON under the keys cMC, gvl and nonIab, delegating
 * each value to an adapter taken from Moshi at construction. Reading uses a bit mask: keys may
 * arrive in any order, and a missing key leaves its bit set. When any key is missing, a cached
 * reflective defaults constructor supplies the default for it. Writing always emits the three keys
 * in a fixed order.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.GlobalVendorList
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ComplianceModuleDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ComplianceModuleData>() {
  /**
   * Positions 0, 1 and 2 match the fromJson branches and mask bits 0, 1 and 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cMC", "gvl", "nonIab")

  private val complianceModuleConfigAdapter: JsonAdapter<ComplianceModuleConfig> =
    moshi.adapter(ComplianceModuleConfig::class.java, emptySet(), "config")

  private val globalVendorListAdapter: JsonAdapter<GlobalVendorList> =
    moshi.adapter(GlobalVendorList::class.java, emptySet(), "globalVendorList")

  /**
   * This adapter is requested for MutableList so the decoded value fits the property's declared
   * type, and it accepts JSON null for nonIab.
   */
  private val nullableMutableListOfNonIabVendorAdapter: JsonAdapter<MutableList<NonIabVendor>?> =
    moshi.adapter(Types.newParameterizedType(MutableList::class.java, NonIabVendor::class.java),
        emptySet(), "nonIabVendorList")

  @Volatile
  private var constructorRef: Constructor<ComplianceModuleData>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ComplianceModuleData").append(')') }

  override fun fromJson(reader: JsonReader): ComplianceModuleData {
    var result: ComplianceModuleData? = null
    var mask0 = -1
    reader.beginObject()
    var _config: ComplianceModuleConfig? = null
    var _globalVendorList: GlobalVendorList? = null
    var _nonIabVendorList: MutableList<NonIabVendor>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // config and gvl reject an explicit null; an absent key instead falls back to the
          // ComplianceModuleConfig() or GlobalVendorList() default.
          _config = complianceModuleConfigAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("config", "cMC", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          _globalVendorList = globalVendorListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("globalVendorList", "gvl", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          _nonIabVendorList = nullableMutableListOfNonIabVendorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all cleared. For example, {"gvl":{}} clears only bit 1,
    // giving 0xfffffffd, so the defaults constructor builds a default config and leaves the
    // non-IAB list null.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST", "RedundantCast")
      result = ComplianceModuleData(
          _config as ComplianceModuleConfig,
          _globalVendorList as GlobalVendorList,
          _nonIabVendorList
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (invokes default values)
      @Suppress("USELESS_CAST", "RedundantCast")
      val localConstructor: Constructor<ComplianceModuleData> = this.constructorRef ?:
          ComplianceModuleData::class.java.getDeclaredConstructor(
          ComplianceModuleConfig::class.java,
          GlobalVendorList::class.java,
          List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
              ).also {
                  // Stored after the first lookup so later reads with missing keys skip
                  // reflection; the lookup declares List for the MutableList parameter, since both
                  // map to java.util.List.
                  this.constructorRef = it
              }
      // mask0 is passed unchanged, and the defaults constructor reads its low bits to decide which
      // of p0 to p2 to replace with defaults.
      result = localConstructor.newInstance(
          /* p0 = */ _config,
          /* p1 = */ _globalVendorList,
          /* p2 = */ _nonIabVendorList,
          /* p3 = */ mask0,
          /* p4 = */ null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ComplianceModuleData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cMC")
    complianceModuleConfigAdapter.toJson(writer, value_.config)
    writer.name("gvl")
    globalVendorListAdapter.toJson(writer, value_.globalVendorList)
    // A null nonIabVendorList goes to the nullable adapter, which writes a JSON null.
    writer.name("nonIab")
    nullableMutableListOfNonIabVendorAdapter.toJson(writer, value_.nonIabVendorList)
    writer.endObject()
  }
}
