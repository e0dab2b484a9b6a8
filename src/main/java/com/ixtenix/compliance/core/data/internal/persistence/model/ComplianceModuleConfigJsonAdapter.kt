/*
 * Converts ComplianceModuleConfig to and from a JSON object with the keys aR, cMV, sPC, sP and cC.
 * Each value is handled by its own Moshi adapter, which is obtained once in the constructor.
 * fromJson accepts keys in any order and records the ones it saw as cleared bits in a mask. That
 * mask picks either the primary constructor or a cached reflective defaults constructor.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ComplianceModuleConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ComplianceModuleConfig>() {
  /**
   * The position of each name in this list is what selectName returns, so 0 to 4 match the when
   * branches in fromJson and mask bits 0 to 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aR", "cMV", "sPC", "sP", "cC")

  private val nullableRegulationsAdapter: JsonAdapter<Regulations?> =
    moshi.adapter(Regulations::class.java, emptySet(), "activeRegulation")

  /**
   * This adapter is non-null, so a JSON null under cMV comes back as null and is turned into an
   * error in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "complianceModuleVersion")

  private val nullableListOfSubjectPreferenceCollectorAdapter:
      JsonAdapter<List<SubjectPreferenceCollector>?> =
    moshi.adapter(Types.newParameterizedType(List::class.java,
        SubjectPreferenceCollector::class.java), emptySet(), "subjectPreferenceCollectors")

  private val nullableMutableMapOfStringSubjectPreferenceAdapter:
      JsonAdapter<Map<String, SubjectPreference>?> =
    moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
        SubjectPreference::class.java), emptySet(), "subjectPreferences")

  private val nullableListOfComplianceCheckAdapter: JsonAdapter<List<ComplianceCheck>?> =
    moshi.adapter(Types.newParameterizedType(List::class.java, ComplianceCheck::class.java),
        emptySet(), "complianceChecks")

  /**
   * Holds the defaults constructor after the first reflective lookup; Volatile makes the stored
   * reference visible to other threads, and a race only means the lookup runs more than once.
   */
  @Volatile
  private var constructorRef: Constructor<ComplianceModuleConfig>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ComplianceModuleConfig").append(')') }

  override fun fromJson(reader: JsonReader): ComplianceModuleConfig {
    var result: ComplianceModuleConfig? = null
    // Starts with every bit set; each recognised key clears its own bit, so a bit still set among
    // the low five means that property was absent and takes its default.
    var mask0 = -1
    reader.beginObject()
    var _activeRegulation: Regulations? = null
    var _complianceModuleVersion: String? = null
    var _subjectPreferenceCollectors: List<SubjectPreferenceCollector>? = null
    var _subjectPreferences: Map<String, SubjectPreference>? = null
    var _complianceChecks: List<ComplianceCheck>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          _activeRegulation = nullableRegulationsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit null under cMV throws, while a missing cMV key only leaves bit 1 set, so
          // the constructor default applies instead.
          _complianceModuleVersion = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("complianceModuleVersion", "cMV", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          _subjectPreferenceCollectors =
              nullableListOfSubjectPreferenceCollectorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          _subjectPreferences = nullableMutableMapOfStringSubjectPreferenceAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          _complianceChecks = nullableListOfComplianceCheckAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is all ones with the low five bits cleared, meaning every key was seen. For
    // example, input with only aR and cMV gives -1 and ~1 and ~2 = 0xfffffffc, so the else branch
    // runs.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST", "RedundantCast")
      result = ComplianceModuleConfig(
          _activeRegulation,
          _complianceModuleVersion as String,
          _subjectPreferenceCollectors,
          _subjectPreferences,
          _complianceChecks
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (invokes default values)
      @Suppress("USELESS_CAST", "RedundantCast")
      val localConstructor: Constructor<ComplianceModuleConfig> = this.constructorRef ?:
          ComplianceModuleConfig::class.java.getDeclaredConstructor(
          Regulations::class.java,
          String::class.java,
          List::class.java,
          Map::class.java,
          List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
              ).also {
                  this.constructorRef = it
              }
      // The defaults constructor treats each set bit in mask0 as "use the default for this
      // argument"; the trailing null fills the marker parameter declared in the lookup above.
      result = localConstructor.newInstance(
          /* p0 = */ _activeRegulation,
          /* p1 = */ _complianceModuleVersion,
          /* p2 = */ _subjectPreferenceCollectors,
          /* p3 = */ _subjectPreferences,
          /* p4 = */ _complianceChecks,
          /* p5 = */ mask0,
          /* p6 = */ null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ComplianceModuleConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All five names are written even for null properties; whether a name with a null value
    // survives in the output depends on the writer's serializeNulls setting.
    writer.name("aR")
    nullableRegulationsAdapter.toJson(writer, value_.activeRegulation)
    writer.name("cMV")
    stringAdapter.toJson(writer, value_.complianceModuleVersion)
    writer.name("sPC")
    nullableListOfSubjectPreferenceCollectorAdapter.toJson(writer, value_.subjectPreferenceCollectors)
    writer.name("sP")
    nullableMutableMapOfStringSubjectPreferenceAdapter.toJson(writer, value_.subjectPreferences)
    writer.name("cC")
    nullableListOfComplianceCheckAdapter.toJson(writer, value_.complianceChecks)
    writer.endObject()
  }
}
