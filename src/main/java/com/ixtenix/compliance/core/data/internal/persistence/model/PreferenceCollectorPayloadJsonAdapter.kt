/*
 * Converts PreferenceCollectorPayload to and from JSON with Moshi, using the short keys declared
 * on the data class. Construction resolves one delegate adapter per property from the supplied
 * Moshi. fromJson reads keys in any order and records in a bit mask which ones were present. It
 * then calls the primary constructor when all nine were seen, or otherwise calls Kotlin's defaults
 * constructor through reflection so that absent properties take their declared defaults. toJson
 * writes every property back under its key in a fixed order.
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

public class PreferenceCollectorPayloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreferenceCollectorPayload>() {
    /**
     * Order matters: selectName returns the index of the matched key in this list, and the
     * branches in fromJson use indices 0 to 8 in this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("aR", "cMV", "sPC", "sP", "cC", "nonIAB", "lS",
        "gvl", "sPCID")

    /**
     * Each delegate adapter is resolved once, when this adapter is created, and reused for every
     * read and write.
     */
    private val nullableRegulationsAdapter: JsonAdapter<Regulations?> =
        moshi.adapter(Regulations::class.java, emptySet(),
            "activeRegulation")

    /**
     * Typed as non-null, yet it still yields null for a JSON null, which fromJson checks by hand
     * for the version key.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(),
            "complianceModuleVersion")

    private val nullableListOfSubjectPreferenceCollectorAdapter:
            JsonAdapter<List<SubjectPreferenceCollector>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            SubjectPreferenceCollector::class.java), emptySet(),
            "subjectPreferenceCollectors")

    private val nullableMutableMapOfStringSubjectPreferenceAdapter:
            JsonAdapter<MutableMap<String, SubjectPreference>?> =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            SubjectPreference::class.java), emptySet(),
            "subjectPreferences")

    private val nullableListOfComplianceCheckAdapter: JsonAdapter<List<ComplianceCheck>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ComplianceCheck::class.java),
            emptySet(), "complianceChecks")

    /**
     * Declared over MutableList while the property is a List, which is why toJson copies the value
     * before writing.
     */
    private val nullableMutableListOfNonIabVendorAdapter: JsonAdapter<MutableList<NonIabVendor>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, NonIabVendor::class.java),
            emptySet(), "nonIabVendors")

    private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(), "localStorage")

    private val nullableGlobalVendorListAdapter: JsonAdapter<GlobalVendorList?> =
        moshi.adapter(GlobalVendorList::class.java, emptySet(),
            "globalVendorList")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(),
            "selectedPreferenceCollectorId")

    /**
     * Caches the reflective defaults constructor. It is volatile so that a value stored by one
     * thread is seen by others; if two threads miss at once, each looks it up and the last write
     * stays.
     */
    @Volatile
    private var constructorRef: Constructor<PreferenceCollectorPayload>? = null

    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(").append("PreferenceCollectorPayload").append(')')
        }

    /**
     * Reads one JSON object; keys may come in any order, and a repeated key overwrites the earlier
     * value.
     */
    override fun fromJson(reader: JsonReader): PreferenceCollectorPayload {
        var activeRegulation: Regulations? = null
        var complianceModuleVersion: String? = null
        var subjectPreferenceCollectors: List<SubjectPreferenceCollector>? = null
        var subjectPreferences: MutableMap<String, SubjectPreference>? = null
        var complianceChecks: List<ComplianceCheck>? = null
        var nonIabVendors: MutableList<NonIabVendor>? = null
        var localStorage: Map<String, Any?>? = null
        var globalVendorList: GlobalVendorList? = null
        var selectedPreferenceCollectorId: String? = null
        // Starts with all bits set; a key at option index i clears bit i, so a bit still set
        // afterwards means that property was absent and must take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // activeRegulation
                    activeRegulation = nullableRegulationsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // complianceModuleVersion
                    complianceModuleVersion = stringAdapter.fromJson(reader)
                    // A missing cMV falls back to the default version, but an explicit JSON null
                    // is rejected with the error Util.unexpectedNull builds, naming both the
                    // property and the key.
                    if (complianceModuleVersion == null) {
                        throw Util.unexpectedNull("complianceModuleVersion", "cMV",
                            reader)
                    }
                    // Example: after reading only aR and cMV, mask0 is -1 with bits 0 and 1
                    // cleared, which is 0xfffffffc.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // subjectPreferenceCollectors
                    subjectPreferenceCollectors =
                            nullableListOfSubjectPreferenceCollectorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // subjectPreferences
                    subjectPreferences =
                            nullableMutableMapOfStringSubjectPreferenceAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // complianceChecks
                    complianceChecks = nullableListOfComplianceCheckAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // nonIabVendors
                    nonIabVendors = nullableMutableListOfNonIabVendorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // localStorage
                    localStorage = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // globalVendorList
                    globalVendorList = nullableGlobalVendorListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // selectedPreferenceCollectorId
                    selectedPreferenceCollectorId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                // Unknown name, skip it.
                -1 -> {
                    // Keys outside the nine are dropped along with their values, so extra keys do
                    // not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 is -1 with its low nine bits cleared, reached only when all nine keys were
        // read. In the aR and cMV example the mask stays 0xfffffffc, so the reflective path runs
        // instead.
        if (mask0 == 0xfffffe00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return PreferenceCollectorPayload(
                activeRegulation,
                complianceModuleVersion as String,
                subjectPreferenceCollectors,
                subjectPreferences,
                complianceChecks,
                nonIabVendors,
                localStorage,
                globalVendorList,
                selectedPreferenceCollectorId
            )
        }
        // Reflectively invoke the synthetic defaults constructor instead
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // Looks up the constructor Kotlin generates for default arguments: the nine property
            // types, then an Int bit mask and the DefaultConstructorMarker type.
            localConstructor = PreferenceCollectorPayload::class.java.getDeclaredConstructor(
                Regulations::class.java,String::class.java, List::class.java,
                MutableMap::class.java, List::class.java, MutableList::class.java,
                Map::class.java, GlobalVendorList::class.java, String::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        // Passing mask0 makes that constructor use the declared default for every set bit. In the
        // example, bits 2 to 8 give the remaining properties their null defaults; a missing cMV
        // would get "2.3.0", and the null passed in its place is ignored. The final null fills the
        // marker argument.
        return localConstructor!!.newInstance(
            activeRegulation,
            complianceModuleVersion,
            subjectPreferenceCollectors,
            subjectPreferences,
            complianceChecks,
            nonIabVendors,
            localStorage,
            globalVendorList,
            selectedPreferenceCollectorId,
            mask0,
            null
        )
    }

    /**
     * Writes all nine keys in the order of the options table, with nulls going through the
     * nullable adapters. Whether a key with a null value appears depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PreferenceCollectorPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("aR")
        nullableRegulationsAdapter.toJson(writer,
            value_.activeRegulation)
        writer.name("cMV")
        stringAdapter.toJson(writer, value_.complianceModuleVersion)
        writer.name("sPC")
        nullableListOfSubjectPreferenceCollectorAdapter.toJson(writer,
            value_.subjectPreferenceCollectors)
        writer.name("sP")
        nullableMutableMapOfStringSubjectPreferenceAdapter.toJson(writer,
            value_.subjectPreferences)
        writer.name("cC")
        nullableListOfComplianceCheckAdapter.toJson(writer,
            value_.complianceChecks)
        writer.name("nonIAB")
        // Copied with toMutableList to fit the MutableList adapter; a null list stays null.
        nullableMutableListOfNonIabVendorAdapter.toJson(writer, value_.nonIabVendors?.toMutableList())
        writer.name("lS")
        nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.localStorage)
        writer.name("gvl")
        nullableGlobalVendorListAdapter.toJson(writer,
            value_.globalVendorList)
        writer.name("sPCID")
        nullableStringAdapter.toJson(writer,
            value_.selectedPreferenceCollectorId)
        writer.endObject()
    }
}
