/*
 * Converts PreferenceCollectionCompletedEventData to and from a JSON object with seven keys:
 * advertisingId and firebaseId spelled out, the rest shortened to aR, cMV, sPC, sP and cC. The
 * delegate adapters are obtained from the Moshi instance once, when the adapter is constructed.
 * fromJson accepts the keys in any order and records which ones were read in a bit mask. It then
 * calls the primary constructor if every key was read, and otherwise calls the reflective defaults
 * constructor. toJson always writes all seven keys in one fixed order.
 */
package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceCheck
import com.ixtenix.compliance.core.data.internal.persistence.model.Regulations
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreference
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreferenceCollectionCompletedEventDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<PreferenceCollectionCompletedEventData>() {

    @Volatile
    private var constructorRef: Constructor<PreferenceCollectionCompletedEventData>? = null

    /**
     * selectName returns a key's index in this list, or -1 for an unknown key, and the when
     * branches in fromJson depend on these positions, so reordering this list breaks decoding.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of(
            "advertisingId", "firebaseId", "aR", "cMV", "sPC", "sP", "cC"
        )

    /**
     * The third argument is the property name shown in Moshi error messages; this one adapter is
     * shared by advertisingId and firebaseId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "advertisingId")

    private val nullableRegulationsAdapter: JsonAdapter<Regulations?> =
        moshi.adapter(Regulations::class.java, emptySet(), "activeRegulation")

    /**
     * Nulls for cMV are rejected by the explicit check in fromJson, not by this adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "complianceModuleVersion")

    private val nullableListOfSubjectPreferenceCollectorAdapter:
            JsonAdapter<List<SubjectPreferenceCollector>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SubjectPreferenceCollector::class.java
            ),
            emptySet(), "subjectPreferenceCollectors"
        )

    private val nullableMutableMapOfStringSubjectPreferenceAdapter:
            JsonAdapter<Map<String, SubjectPreference>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java, String::class.java,
                SubjectPreference::class.java
            ),
            emptySet(), "subjectPreferences"
        )

    private val nullableListOfComplianceCheckAdapter:
            JsonAdapter<List<ComplianceCheck>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, ComplianceCheck::class.java
            ),
            emptySet(), "complianceChecks"
        )

    /**
     * 60 is only the builder's initial capacity.
     */
    override fun toString(): String =
        StringBuilder(60)
            .append("GeneratedJsonAdapter(")
            .append("PreferenceCollectionCompletedEventData")
            .append(')').toString()

    override fun fromJson(reader: JsonReader): PreferenceCollectionCompletedEventData {
        reader.beginObject()
        // Each set bit marks a property that was not read and is left to its default value.
        var mask0 = -1
        // A null in these locals does not mean the key was absent, because an explicit JSON null
        // also leaves null here; only mask0 tells the two cases apart.
        var advertisingId: String? = null
        var firebaseId: String? = null
        var activeRegulation: Regulations? = null
        var complianceModuleVersion: String? = null
        var subjectPreferenceCollectors: List<SubjectPreferenceCollector>? = null
        var subjectPreferences: Map<String, SubjectPreference>? = null
        var complianceChecks: List<ComplianceCheck>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    advertisingId = nullableStringAdapter
                        .fromJson(reader)
                    // Clears bit 0: -1 (all ones) becomes -2 once advertisingId has been read.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    firebaseId = nullableStringAdapter
                        .fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    activeRegulation = nullableRegulationsAdapter
                        .fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // An explicit null for cMV throws at once, while a missing cMV only leaves bit
                    // 0x8 set for the defaults constructor.
                    complianceModuleVersion = stringAdapter
                        .fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "complianceModuleVersion",
                            "cMV", reader
                        )
                    // Bit 0x8 is cleared only after a non-null value, which lets the later "as
                    // String" cast hold.
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    subjectPreferenceCollectors =
                        nullableListOfSubjectPreferenceCollectorAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    subjectPreferences =
                        nullableMutableMapOfStringSubjectPreferenceAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    complianceChecks =
                        nullableListOfComplianceCheckAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -128 is -1 with its low seven bits cleared, which means every key was read; if only cC
        // were missing, mask0 would be -128 or 0x40 = -64 and the defaults path would run.
        if (mask0 == -128) {
            return PreferenceCollectionCompletedEventData(
                advertisingId = advertisingId,
                firebaseId = firebaseId,
                activeRegulation = activeRegulation,
                complianceModuleVersion = complianceModuleVersion as String,
                subjectPreferenceCollectors = subjectPreferenceCollectors,
                subjectPreferences = subjectPreferences,
                complianceChecks = complianceChecks
            )
        }
        // Some properties were absent, so the defaults constructor fills them in.
        val localConstructor: Constructor<PreferenceCollectionCompletedEventData> =
            this.constructorRef
                ?: PreferenceCollectionCompletedEventData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Regulations::class.java,
                    String::class.java,
                    List::class.java,
                    Map::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // The mask is passed as the synthetic constructor's Int flag argument and null as its
        // marker argument. Each set bit among the low seven makes that parameter take its declared
        // default. The parameter types looked up above must match the data class's properties in
        // order.
        return localConstructor.newInstance(
            advertisingId,
            firebaseId,
            activeRegulation,
            complianceModuleVersion,
            subjectPreferenceCollectors,
            subjectPreferences,
            complianceChecks,
            mask0,
            null
        )
    }

    /**
     * A null root value throws; wrapping the adapter with nullSafe() writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: PreferenceCollectionCompletedEventData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null property still goes through writer.name, and Moshi then writes or drops the pair
        // according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("advertisingId")
        nullableStringAdapter.toJson(writer, value_.advertisingId)
        writer.name("firebaseId")
        nullableStringAdapter.toJson(writer, value_.firebaseId)
        writer.name("aR")
        nullableRegulationsAdapter.toJson(writer, value_.activeRegulation)
        writer.name("cMV")
        stringAdapter.toJson(writer, value_.complianceModuleVersion)
        writer.name("sPC")
        nullableListOfSubjectPreferenceCollectorAdapter.toJson(
            writer,
            value_.subjectPreferenceCollectors
        )
        writer.name("sP")
        nullableMutableMapOfStringSubjectPreferenceAdapter.toJson(
            writer,
            value_.subjectPreferences
        )
        writer.name("cC")
        nullableListOfComplianceCheckAdapter.toJson(writer, value_.complianceChecks)
        writer.endObject()
    }
}
