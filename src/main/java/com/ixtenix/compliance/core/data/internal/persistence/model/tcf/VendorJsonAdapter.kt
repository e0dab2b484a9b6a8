/*
 * Converts Vendor objects to and from JSON objects with Moshi, mapping the JSON key
 * "legIntPurposes" to the legitimateInterestPurposes property. Reading walks the object once,
 * matching each key against a fixed options table and handing the value to an adapter for its
 * type. It also records in a bit mask which defaulted properties appeared. If all of them
 * appeared, the primary constructor is called directly; otherwise the Kotlin defaults constructor
 * is looked up by reflection, cached, and given the mask so absent properties take their declared
 * defaults.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VendorJsonAdapter(moshi: Moshi) : JsonAdapter<Vendor>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it, so reordering or inserting names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "purposes",
        "legIntPurposes",
        "flexiblePurposes",
        "specialPurposes",
        "features",
        "specialFeatures",
        "policyUrl",
        "deletedDate",
        "overflow"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(),
        "purposes"
    )

    /**
     * Moshi's String adapter is requested the same way as stringAdapter; the difference is only in
     * nullability, which the read and write paths enforce themselves.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "deletedDate"
    )

    private val nullableOverflowAdapter: JsonAdapter<Overflow?> = moshi.adapter(
        Overflow::class.java,
        emptySet(),
        "overflow"
    )

    /**
     * Caches the reflectively found defaults constructor; concurrent first reads can at worst each
     * repeat the lookup before one result is stored.
     */
    @Volatile
    private var constructorRef: Constructor<Vendor>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Vendor").append(')')
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): Vendor {
        // Each cleared bit marks a parameter with a default value that was present in the JSON
        var bitField0 = -1
        // Bit positions in bitField0 follow constructor parameter order: id is 0, name is 1,
        // purposes through specialFeatures are 2–7, policyUrl is 8, deletedDate is 9 and overflow
        // is 10.
        var id: Int? = null
        var name: String? = null
        var purposes: List<Int>? = null
        var legitimateInterestPurposes: List<Int>? = null
        var flexiblePurposes: List<Int>? = null
        var specialPurposes: List<Int>? = null
        var features: List<Int>? = null
        var specialFeatures: List<Int>? = null
        var policyUrl: String? = null
        var deletedDate: String? = null
        var overflow: Overflow? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required properties throw here on an explicit JSON null; their absence is caught
                // only after the object ends, via missingProperty.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> {
                    purposes = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purposes", "purposes", reader)
                    // A bit is cleared only after a non-null value is stored, so a cleared bit
                    // guarantees the local is set.
                    bitField0 = bitField0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    legitimateInterestPurposes = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legitimateInterestPurposes", "legIntPurposes", reader)
                    bitField0 = bitField0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    flexiblePurposes = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flexiblePurposes", "flexiblePurposes", reader)
                    bitField0 = bitField0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    specialPurposes = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("specialPurposes", "specialPurposes", reader)
                    bitField0 = bitField0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    features = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("features", "features", reader)
                    bitField0 = bitField0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    specialFeatures = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("specialFeatures", "specialFeatures", reader)
                    bitField0 = bitField0 and 0xFFFFFF7F.toInt()
                }
                8 -> policyUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("policyUrl", "policyUrl", reader)
                9 -> {
                    // An explicit JSON null still clears the bit, so null overrides whatever
                    // default deletedDate declares; the same holds for overflow.
                    deletedDate = nullableStringAdapter.fromJson(reader)
                    bitField0 = bitField0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    overflow = nullableOverflowAdapter.fromJson(reader)
                    bitField0 = bitField0 and 0xFFFFFBFF.toInt()
                }
                -1 -> {
                    // Unknown keys are consumed and ignored, so extra fields in the JSON do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFF903 is all ones with bits 2–7, 9 and 10 cleared, meaning every defaulted property
        // was read. Example: if only "overflow" is missing, bit 10 stays set, bitField0 is
        // 0xFFFFFD03, and the else branch runs.
        if (bitField0 == 0xFFFFF903.toInt()) {
            // These casts cannot fail, because reaching this branch means each list's bit was
            // cleared after a non-null assignment.
            @Suppress("UNCHECKED_CAST")
            return Vendor(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                purposes = purposes as List<Int>,
                legitimateInterestPurposes = legitimateInterestPurposes as List<Int>,
                flexiblePurposes = flexiblePurposes as List<Int>,
                specialPurposes = specialPurposes as List<Int>,
                features = features as List<Int>,
                specialFeatures = specialFeatures as List<Int>,
                policyUrl = policyUrl ?: throw Util.missingProperty("policyUrl", "policyUrl", reader),
                deletedDate = deletedDate,
                overflow = overflow
            )
        } else {
            // Some defaulted values are missing, so go through the synthetic defaults constructor
            val localConstructor = constructorRef ?: Vendor::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, List::class.java, List::class.java, List::class.java, List::class.java, List::class.java, List::class.java, String::class.java, String::class.java, Overflow::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            // The defaults constructor takes the mask and a null marker after the real arguments;
            // each set bit makes Kotlin ignore the passed null and use that parameter's default.
            // Required properties still throw if absent.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                purposes,
                legitimateInterestPurposes,
                flexiblePurposes,
                specialPurposes,
                features,
                specialFeatures,
                policyUrl ?: throw Util.missingProperty("policyUrl", "policyUrl", reader),
                deletedDate,
                overflow,
                bitField0,
                null
            )
        }
    }

    /**
     * Null values are rejected instead of written, so callers needing nullable output must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Vendor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven keys are written in a fixed order; deletedDate and overflow may be null and
        // are passed to their adapters as is.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("purposes")
        listOfIntAdapter.toJson(writer, value_.purposes)
        writer.name("legIntPurposes")
        listOfIntAdapter.toJson(writer, value_.legitimateInterestPurposes)
        writer.name("flexiblePurposes")
        listOfIntAdapter.toJson(writer, value_.flexiblePurposes)
        writer.name("specialPurposes")
        listOfIntAdapter.toJson(writer, value_.specialPurposes)
        writer.name("features")
        listOfIntAdapter.toJson(writer, value_.features)
        writer.name("specialFeatures")
        listOfIntAdapter.toJson(writer, value_.specialFeatures)
        writer.name("policyUrl")
        stringAdapter.toJson(writer, value_.policyUrl)
        writer.name("deletedDate")
        nullableStringAdapter.toJson(writer, value_.deletedDate)
        writer.name("overflow")
        nullableOverflowAdapter.toJson(writer, value_.overflow)
        writer.endObject()
    }
}
