/*
 * Converts LegacyAnalyticsEventJson to and from a JSON object with twelve short keys, using Moshi.
 * fromJson reads keys in any order into local variables and records in a bit mask which optional
 * keys appeared. If every optional key appeared, it calls the plain constructor. Otherwise it
 * calls the reflected defaults constructor, which is cached in constructorRef. toJson writes all
 * twelve keys in a fixed order.
 */
package com.ixtenix.felis.core.analytics

import com.ixtenix.felis.core.networking.util.ForceToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LegacyAnalyticsEventJsonJsonAdapter(moshi: Moshi) : JsonAdapter<LegacyAnalyticsEventJson>() {
  /**
   * The position of each name here is the index that selectName returns, so it must match the
   * numbered branches in fromJson. Reordering this list would send values into the wrong
   * variables.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gid", "eid", "rts", "res",
      "usid", "data", "p1", "p2", "p3", "p4", "p5", "oDE")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "gid")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "rts")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "data")

  /**
   * Types.getFieldJsonQualifierAnnotations reads the ForceToBoolean qualifier from this field by
   * its name. Renaming the field without also changing the string below would lose the qualifier.
   */
  @field:ForceToBoolean
  private val booleanAtForceToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, Types.getFieldJsonQualifierAnnotations(
      LegacyAnalyticsEventJsonJsonAdapter::class.java, "booleanAtForceToBooleanAdapter"),
      "ode")

  /**
   * The constructor is looked up once and reused. Concurrent first calls may each look it up and
   * store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<LegacyAnalyticsEventJson>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("LegacyAnalyticsEventJson").append(')') }

  override fun fromJson(reader: JsonReader): LegacyAnalyticsEventJson {
    var gid: String? = null
    var eid: String? = null
    var rts: Long? = null
    var res: Long? = null
    var usid: Long? = null
    var data: String? = null
    var p1: String? = null
    var p2: String? = null
    var p3: Long? = null
    var p4: Long? = null
    var p5: String? = null
    var oDE: Boolean = false
    // Every bit starts set. Each optional key that is read clears its own bit: "rts" clears bit 2,
    // and so on up to "oDE", which clears bit 11. Bits 0 and 1 belong to gid and eid and are never
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // gid and eid have no mask bit. An explicit null throws here, and an absent key throws
        // missingProperty when the object is built.
        0 -> gid = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("gid", "gid", reader)
        1 -> eid = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("eid", "eid", reader)
        // An explicit JSON null still clears the bit, so the null read here is passed on rather
        // than the constructor default.
        2 -> {
          rts = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          res = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          usid = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          data = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          p1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          p2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          p3 = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          p4 = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          p5 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          // A null boolean is rejected because oDE is a non-null Boolean parameter.
          oDE = booleanAtForceToBooleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ode", "oDE", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
      }
    }
    reader.endObject()
    // This value means bits 2 to 11 are all cleared. For example, if only "rts" was absent, bit 2
    // stays set and mask0 is 0xfffff007, so the reflective branch is taken.
    if (mask0 == 0xfffff003.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LegacyAnalyticsEventJson(
          gid ?: throw Util.missingProperty("gid", "gid", reader),
          eid ?: throw Util.missingProperty("eid", "eid", reader),
          rts,
          res,
          usid,
          data,
          p1,
          p2,
          p3,
          p4,
          p5,
          oDE
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<LegacyAnalyticsEventJson> =
          this.constructorRef ?: LegacyAnalyticsEventJson::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Long::class.javaObjectType,
          Long::class.javaObjectType, Long::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, Long::class.javaObjectType,
          Long::class.javaObjectType, String::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // For Kotlin defaults constructors, each parameter whose bit is still set in mask0 takes its
      // declared default, and the value passed for it is ignored.
      return localConstructor.newInstance(
          gid ?: throw Util.missingProperty("gid", "gid", reader),
          eid ?: throw Util.missingProperty("eid", "eid", reader),
          rts,
          res,
          usid,
          data,
          p1,
          p2,
          p3,
          p4,
          p5,
          oDE,
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written on each call, in the same order as the options list. Nullable values are
   * handed to their adapters unchanged.
   */
  override fun toJson(writer: JsonWriter, value_: LegacyAnalyticsEventJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gid")
    stringAdapter.toJson(writer, value_.groupIdValue)
    writer.name("eid")
    stringAdapter.toJson(writer, value_.eventIdValue)
    writer.name("rts")
    longAdapter.toJson(writer, value_.reportTimestampValue)
    writer.name("res")
    longAdapter.toJson(writer, value_.resultTimestampValue)
    writer.name("usid")
    longAdapter.toJson(writer, value_.userIdValue)
    writer.name("data")
    nullableStringAdapter.toJson(writer, value_.eventDataValue)
    writer.name("p1")
    nullableStringAdapter.toJson(writer, value_.param1Value)
    writer.name("p2")
    nullableStringAdapter.toJson(writer, value_.param2Value)
    writer.name("p3")
    longAdapter.toJson(writer, value_.param3Value)
    writer.name("p4")
    longAdapter.toJson(writer, value_.param4Value)
    writer.name("p5")
    nullableStringAdapter.toJson(writer, value_.param5Value)
    writer.name("oDE")
    booleanAtForceToBooleanAdapter.toJson(writer, value_.odeValue)
    writer.endObject()
  }
}
