/*
 * Converts EvaluatorInfo to and from a JSON object with keys "id" and "p", handing each value to
 * an adapter taken from the Moshi instance. fromJson reads keys in any order and skips unknown
 * ones. A bit mask records whether "p" appeared, and that mask picks between the primary
 * constructor and a cached reflective defaults constructor. toJson writes both keys in fixed
 * order.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class EvaluatorInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EvaluatorInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "p")

    private val evaluatorsAdapter: JsonAdapter<Evaluators> = moshi.adapter(Evaluators::class.java,
        emptySet(), "id")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "parameters")

    @Volatile
    private var constructorRef: Constructor<EvaluatorInfo>? = null

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("EvaluatorInfo").append(')')
        }

    override fun fromJson(reader: JsonReader): EvaluatorInfo {
        var id: Evaluators? = null
        var parameters: Map<String, String>? = null
        // All bits start set; clearing bit 2 marks "parameters" as present, while "id" has no
        // default and so no bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for "id" fails here, and an absent "id" fails later with
                    // missingProperty.
                    id = evaluatorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    parameters = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -3 is -1 with bit 2 cleared, meaning "p" was read, so no default is needed and the
        // primary constructor is used.
        return if (mask0 == -3) {
            EvaluatorInfo(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                parameters = parameters
            )
        } else {
            // Example: {"id":"AGE"} leaves mask0 at -1, so this path runs and the defaults
            // constructor fills parameters with its default null.
            val localConstructor: Constructor<EvaluatorInfo> = this.constructorRef ?:
                EvaluatorInfo::class.java.getDeclaredConstructor(Evaluators::class.java, Map::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The lookup is cached in a volatile field, so concurrent first calls may each
                // look it up before one write sticks.
                this.constructorRef = it
            }
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                parameters,
                mask0,
                null
            )
        }
    }

    /**
     * Both keys are always written, including "p" when parameters is null.
     */
    override fun toJson(writer: JsonWriter, value_: EvaluatorInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.evaluatorsAdapter.toJson(writer, value_.id)
        writer.name("p")
        this.nullableMapOfStringStringAdapter.toJson(writer, value_.parameters)
        writer.endObject()
    }
}
