/*
 * Converts a GlobalVendorList to and from a JSON object with Moshi, handing each property to a
 * child adapter obtained once from the supplied Moshi instance. Reading matches key names against
 * a fixed option table and records in a bit mask which of the ten properties arrived. It then
 * calls the primary constructor directly, or, when a key is missing, a reflective defaults
 * constructor that receives the mask. Writing emits all ten properties in a fixed order. The
 * cached constructor is the only state shared between calls.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GlobalVendorListJsonAdapter(moshi: Moshi) : JsonAdapter<GlobalVendorList>() {

    @Volatile
    private var constructorRef: Constructor<GlobalVendorList>? = null

    /**
     * Each name's position here is the index selectName returns, and fromJson clears bit 1 shl
     * index for it, so reordering this list means renumbering both the when branches and the mask
     * constants.
     */
    private val options = JsonReader.Options.of(
        "gvlSpecificationVersion",
        "vendorListVersion",
        "tcfPolicyVersion",
        "lastUpdated",
        "purposes",
        "specialPurposes",
        "features",
        "specialFeatures",
        "vendors",
        "stacks"
    )

    /**
     * Shared by gvlSpecificationVersion and tcfPolicyVersion; a JSON null for either is rejected
     * with unexpectedNull in fromJson.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "gvlSpecificationVersion")
    /**
     * Looked up with the boxed Integer type, so a JSON null for vendorListVersion is accepted
     * instead of rejected.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "vendorListVersion")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "lastUpdated")
    
    // Type-safe generic map adapters using explicit Types.newParameterizedType
    private val mapOfStringPurposeAdapter = moshi.adapter<Map<String, Purpose>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Purpose::class.java
        ),
        emptySet(),
        "purposes"
    )
    private val mapOfStringFeatureAdapter = moshi.adapter<Map<String, Feature>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Feature::class.java
        ),
        emptySet(),
        "features"
    )
    private val mapOfStringVendorAdapter = moshi.adapter<Map<String, Vendor>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Vendor::class.java
        ),
        emptySet(),
        "vendors"
    )
    private val mapOfStringStackAdapter = moshi.adapter<Map<String, Stack>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Stack::class.java
        ),
        emptySet(),
        "stacks"
    )

    override fun toString(): String = "GeneratedJsonAdapter(GlobalVendorList)"

    /**
     * Starts with every property unset and every mask bit set; the primitives begin at 0 only
     * because some value must be passed for them when their key is absent.
     */
    override fun fromJson(reader: JsonReader): GlobalVendorList {
        var gvlSpecificationVersion: Int = 0
        var vendorListVersion: Int? = null
        var tcfPolicyVersion: Int = 0
        var lastUpdated: String? = null
        var purposes: Map<String, Purpose>? = null
        var specialPurposes: Map<String, Purpose>? = null
        var features: Map<String, Feature>? = null
        var specialFeatures: Map<String, Feature>? = null
        var vendors: Map<String, Vendor>? = null
        var stacks: Map<String, Stack>? = null
        // Each field read clears its bit; bits still set select the constructor defaults
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value; its bit is already cleared, so
                    // the mask does not change.
                    gvlSpecificationVersion = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gvlSpecificationVersion", "gvlSpecificationVersion", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // Unlike the other properties, an explicit null here is kept and still counts
                    // as present, because bit 0x2 is cleared either way.
                    vendorListVersion = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    tcfPolicyVersion = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tcfPolicyVersion", "tcfPolicyVersion", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    lastUpdated = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastUpdated", "lastUpdated", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    purposes = mapOfStringPurposeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("purposes", "purposes", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // specialPurposes reuses the purposes map adapter because both hold
                    // Map<String, Purpose>; specialFeatures below reuses the features adapter for
                    // the same reason.
                    specialPurposes = mapOfStringPurposeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("specialPurposes", "specialPurposes", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    features = mapOfStringFeatureAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("features", "features", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    specialFeatures = mapOfStringFeatureAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("specialFeatures", "specialFeatures", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    vendors = mapOfStringVendorAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("vendors", "vendors", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    stacks = mapOfStringStackAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("stacks", "stacks", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                -1 -> {
                    // Index -1 means the name is not in options; skipping both the name and its
                    // value keeps the reader aligned on the next key, so unknown JSON properties
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing all ten bits gives mask0 == 0x3ff.inv(), meaning every key was read, and each
        // non-null value was already checked on read, so the casts below never meet a missing
        // value. For example, if only "stacks" is absent, bit 0x200 stays set, the comparison
        // fails and control falls through to the reflective path.
        if (mask0 == 0x3ff.inv()) {
            return GlobalVendorList(
                gvlSpecificationVersion = gvlSpecificationVersion,
                vendorListVersion = vendorListVersion,
                tcfPolicyVersion = tcfPolicyVersion,
                lastUpdated = lastUpdated as String,
                purposes = purposes as Map<String, Purpose>,
                specialPurposes = specialPurposes as Map<String, Purpose>,
                features = features as Map<String, Feature>,
                specialFeatures = specialFeatures as Map<String, Feature>,
                vendors = vendors as Map<String, Vendor>,
                stacks = stacks as Map<String, Stack>
            )
        }
        // The parameter list mirrors the Kotlin defaults constructor: the ten properties, then the
        // Int mask, then the DefaultConstructorMarker. If the list does not match,
        // getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor = constructorRef ?: GlobalVendorList::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            String::class.java,
            Map::class.java,
            Map::class.java,
            Map::class.java,
            Map::class.java,
            Map::class.java,
            Map::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Absent properties are passed as null or 0 alongside mask0; the constructor uses a
        // parameter's declared default wherever that parameter's bit is still set.
        return localConstructor.newInstance(
            gvlSpecificationVersion,
            vendorListVersion,
            tcfPolicyVersion,
            lastUpdated,
            purposes,
            specialPurposes,
            features,
            specialFeatures,
            vendors,
            stacks,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: GlobalVendorList?) {
        // Writing a null GlobalVendorList is refused here; callers that need nulls wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gvlSpecificationVersion")
        intAdapter.toJson(writer, value_.gvlSpecificationVersion)
        writer.name("vendorListVersion")
        nullableIntAdapter.toJson(writer, value_.vendorListVersion)
        writer.name("tcfPolicyVersion")
        intAdapter.toJson(writer, value_.tcfPolicyVersion)
        writer.name("lastUpdated")
        stringAdapter.toJson(writer, value_.lastUpdated)
        writer.name("purposes")
        mapOfStringPurposeAdapter.toJson(writer, value_.purposes)
        writer.name("specialPurposes")
        mapOfStringPurposeAdapter.toJson(writer, value_.specialPurposes)
        writer.name("features")
        mapOfStringFeatureAdapter.toJson(writer, value_.features)
        writer.name("specialFeatures")
        mapOfStringFeatureAdapter.toJson(writer, value_.specialFeatures)
        writer.name("vendors")
        mapOfStringVendorAdapter.toJson(writer, value_.vendors)
        writer.name("stacks")
        mapOfStringStackAdapter.toJson(writer, value_.stacks)
        writer.endObject()
    }
}
