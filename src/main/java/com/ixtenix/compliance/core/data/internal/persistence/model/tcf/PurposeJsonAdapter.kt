/*
 * Converts Purpose to and from a JSON object of six named fields and ignores unknown names.
 * fromJson gathers values into locals and throws when the id or a string field is null or absent.
 * It also tracks in a bit mask which of the two defaulted flags were read. With both flags present
 * it calls the primary constructor; otherwise it calls the reflected default-argument constructor
 * so that Purpose's own defaults fill the gaps. toJson writes every field in a fixed order.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [Purpose].
 */
class PurposeJsonAdapter(moshi: Moshi) : JsonAdapter<Purpose>() {

    /**
     * selectName returns indexes in this order, so the when branches in fromJson must follow it.
     */
    private val options = JsonReader.Options.of(
        "id",
        "name",
        "description",
        "descriptionLegal",
        "consentable",
        "rightToObject"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "consentable")

    /**
     * This is looked up the first time the default path runs and reused after that; being
     * volatile, a cached value is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<Purpose>? = null

    override fun toString() = "GeneratedJsonAdapter(${"Purpose"})"

    override fun fromJson(reader: JsonReader): Purpose {
        var id: Int? = null
        var name: String? = null
        var description: String? = null
        var descriptionLegal: String? = null
        // These false placeholders reach the object only when their bit is cleared; otherwise the
        // default-argument constructor ignores them and uses true.
        var consentable = false
        var rightToObject = false
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required field throws unexpectedNull here, while a missing
                    // key is caught later by missingProperty.
                    id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                }
                2 -> {
                    description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description", "description", reader)
                }
                3 -> {
                    descriptionLegal = stringAdapter.fromJson(reader) ?: throw unexpectedNull("descriptionLegal", "descriptionLegal", reader)
                }
                4 -> {
                    consentable = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("consentable", "consentable", reader)
                    // Bit 4 matches consentable's place as the fifth constructor parameter, and
                    // bit 5 below matches rightToObject as the sixth.
                    mask = mask and (0x10.inv())
                }
                5 -> {
                    rightToObject = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("rightToObject", "rightToObject", reader)
                    mask = mask and (0x20.inv())
                }
            }
        }
        reader.endObject()

        // -49 is -1 with bits 4 and 5 cleared, meaning both flags were read. If only consentable
        // arrived, the mask is -17 and rightToObject falls back to true.
        return if (mask == -49) {
            Purpose(
                id ?: throw missingProperty("id", "id", reader),
                name ?: throw missingProperty("name", "name", reader),
                description ?: throw missingProperty("description", "description", reader),
                descriptionLegal ?: throw missingProperty("descriptionLegal", "descriptionLegal", reader),
                consentable,
                rightToObject
            )
        } else {
            // The parameter types must match the synthetic constructor exactly: the six
            // properties, then the int mask and the marker.
            val constructor = constructorRef ?: Purpose::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            constructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                name ?: throw missingProperty("name", "name", reader),
                description ?: throw missingProperty("description", "description", reader),
                descriptionLegal ?: throw missingProperty("descriptionLegal", "descriptionLegal", reader),
                consentable,
                rightToObject,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Purpose?) {
        // A null value is rejected rather than written; callers that need null output must wrap
        // this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("descriptionLegal")
        stringAdapter.toJson(writer, value.descriptionLegal)
        writer.name("consentable")
        booleanAdapter.toJson(writer, value.consentable)
        writer.name("rightToObject")
        booleanAdapter.toJson(writer, value.rightToObject)
        writer.endObject()
    }
}
