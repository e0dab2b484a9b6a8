/*
 * Converts NonIabVendor to and from a JSON object with Moshi. Reading requires id and name,
 * accepts a null or absent timestamp, and tracks only whether consent arrived. When consent is
 * missing, a cached reflective defaults constructor supplies its default. Writing emits all four
 * keys in a fixed order.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class NonIabVendorJsonAdapter(moshi: Moshi) : JsonAdapter<NonIabVendor>() {

    @Volatile
    private var constructorRef: Constructor<NonIabVendor>? = null

    /**
     * Each name's index in this list is what selectName returns; consent is at index 2, which is
     * why its mask bit is 0x4.
     */
    private val options = JsonReader.Options.of("id", "name", "consent", "timestamp")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "consent")
    /**
     * Looked up with the boxed Long type, so a JSON null timestamp is accepted.
     */
    private val nullableLongAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "timestamp")

    override fun toString(): String = "GeneratedJsonAdapter(NonIabVendor)"

    override fun fromJson(reader: JsonReader): NonIabVendor {
        var id: String? = null
        var name: String? = null
        var consent: Boolean = false
        var timestamp: Long? = null
        // Reading "consent" clears its bit; if still set, the constructor default is used
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id or name is rejected at once with unexpectedNull, while an
                // absent key is reported only after the object ends, through missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )

                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "name", reader
                )

                2 -> {
                    consent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "consent", "consent", reader
                    )
                    mask0 = mask0 and 0x4.inv()
                }

                // timestamp has no default and no mask bit, so when its key is absent it simply
                // stays null.
                3 -> timestamp = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 0x4 is ever cleared, so this equality holds exactly when consent was read; the
        // other bits stay set but are ignored because they belong to parameters without defaults.
        // For example, {"id":"a","name":"b"} leaves mask0 at -1 and takes the reflective path,
        // which yields consent = false.
        if (mask0 == 0x4.inv()) {
            return NonIabVendor(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                consent = consent,
                timestamp = timestamp
            )
        }
        // The parameters are the four properties, the Int mask and the DefaultConstructorMarker;
        // the lookup result is cached in constructorRef for later calls.
        val localConstructor = constructorRef ?: NonIabVendor::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Long::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            consent,
            timestamp,
            mask0,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter, value_: NonIabVendor?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("consent")
        booleanAdapter.toJson(writer, value_.consent)
        writer.name("timestamp")
        nullableLongAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
