/*
 * Converts Purchase objects to and from compact JSON objects keyed by short codes, and hands each
 * value to a Moshi adapter created once in the constructor. fromJson reads the keys in any order
 * into local variables and uses a bit mask to record whether id was present. It then builds the
 * Purchase through the ordinary constructor, or through Kotlin's synthetic defaults constructor,
 * which is found by reflection and cached, when id is missing. toJson writes the ten keys in a
 * fixed order from the Purchase's value properties.
 */
package com.ixtenix.felis.billing.core.database

import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class PurchaseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Purchase>() {
    /**
     * The position of each key here is the index that selectName returns in fromJson, so
     * reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "pId", "tId", "t", "p", "prS", "vS", "vD", "iP", "c")

    /**
     * The last argument only names the property in Moshi error messages. One adapter can serve
     * several keys: stringAdapter reads pId and t, and nullableStringAdapter reads tId, p and c.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "productId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "transactionId")

    private val processorStateAdapter: JsonAdapter<ProcessorState> =
            moshi.adapter(ProcessorState::class.java, emptySet(), "processorState")

    private val verificationStateAdapter: JsonAdapter<VerificationState> =
            moshi.adapter(VerificationState::class.java, emptySet(), "verificationState")

    private val verificationDataAdapter: JsonAdapter<PurchaseVerificationDataImpl?> =
            moshi.adapter(PurchaseVerificationDataImpl::class.java, emptySet(),
            "verificationData")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isPromotional")

    @Volatile
    private var constructorRef: Constructor<Purchase>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Purchase").append(')')
    }

    override fun fromJson(reader: JsonReader): Purchase = reader.run {
        // id starts at 0L rather than null so that it can be passed to the defaults constructor
        // when the key is absent; mask bit 0 then makes that constructor use Purchase's own
        // default instead.
        var id: Long? = 0L
        var productId: String? = null
        var transactionId: String? = null
        var token: String? = null
        var payload: String? = null
        var processorState: ProcessorState? = null
        var verificationState: VerificationState? = null
        var verificationData: PurchaseVerificationDataImpl? = null
        var isPromotional: Boolean? = null
        var customField: String? = null
        // All bits set means every defaultable parameter takes its default; only bit 0, for id, is
        // ever cleared.
        var mask = -1

        beginObject()

        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(this) ?: throw unexpectedNull("id", "id", this)
                    // Clearing bit 0 turns -1 into -2, which marks id as explicitly supplied.
                    mask = mask and 1.inv()
                }
                1 -> productId = stringAdapter.fromJson(this) ?:
                        throw unexpectedNull("productId", "pId", this)
                // tId, p, vD and c accept an absent key or JSON null. The other keys throw here on
                // an explicit null, and throw missingProperty after the loop if they were never
                // seen.
                2 -> transactionId = nullableStringAdapter.fromJson(this)
                3 -> token = stringAdapter.fromJson(this) ?:
                        throw unexpectedNull("token", "t", this)
                4 -> payload = nullableStringAdapter.fromJson(this)
                5 -> processorState = processorStateAdapter.fromJson(this) ?:
                        throw unexpectedNull("processorState", "prS", this)
                6 -> verificationState = verificationStateAdapter.fromJson(this) ?:
                        throw unexpectedNull("verificationState", "vS", this)
                7 -> verificationData = verificationDataAdapter.fromJson(this)
                8 -> isPromotional = booleanAdapter.fromJson(this) ?:
                        throw unexpectedNull("isPromotional", "iP", this)
                9 -> customField = nullableStringAdapter.fromJson(this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // -2 means id was read, so every argument is known and the plain constructor is used; the
        // cast of id cannot fail because only a non-null read clears the bit.
        if (mask == -2) {
            Purchase(
                    id = id as Long,
                    productId = productId ?: throw missingProperty("productId", "pId",
                            this),
                    transactionId = transactionId,
                    token = token ?: throw missingProperty("token", "t", this),
                    payload = payload,
                    processorState = processorState ?: throw missingProperty("processorState",
                            "prS", this),
                    verificationState = verificationState ?: throw missingProperty(
                            "verificationState", "vS", this),
                    verificationData = verificationData,
                    isPromotional = isPromotional ?: throw missingProperty("isPromotional",
                            "iP", this),
                    customField = customField
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Purchase> = constructorRef ?:
                    Purchase::class.java.getDeclaredConstructor(Long::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    ProcessorState::class.java, VerificationState::class.java,
                    PurchaseVerificationDataImpl::class.java, Boolean::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Arguments follow the declared parameter order, then the mask and a null marker. For
            // example, with id absent the mask stays -1, so Purchase's default id is used and the
            // 0L is ignored.
            localConstructor.newInstance(
                    id,
                    productId ?: throw missingProperty("productId", "pId", this),
                    transactionId,
                    token ?: throw missingProperty("token", "t", this),
                    payload,
                    processorState ?: throw missingProperty("processorState", "prS", this),
                    verificationState ?: throw missingProperty("verificationState", "vS", this),
                    verificationData,
                    isPromotional ?: throw missingProperty("isPromotional", "iP", this),
                    customField,
                    mask,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Purchase?) {
        // Nullable values have to go through nullSafe(), which handles null before this method is
        // reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options, each through the adapter that fromJson
        // uses for that key.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.idValue)

        writer.name("pId")
        stringAdapter.toJson(writer, value_.productIdValue)

        writer.name("tId")
        nullableStringAdapter.toJson(writer, value_.transactionIdValue)

        writer.name("t")
        stringAdapter.toJson(writer, value_.tokenValue)

        writer.name("p")
        nullableStringAdapter.toJson(writer, value_.payloadValue)

        writer.name("prS")
        processorStateAdapter.toJson(writer, value_.processorStateValue)

        writer.name("vS")
        verificationStateAdapter.toJson(writer, value_.verificationStateValue)

        writer.name("vD")
        verificationDataAdapter.toJson(writer, value_.verificationDataValue)

        writer.name("iP")
        booleanAdapter.toJson(writer, value_.isPromotionalValue)

        writer.name("c")
        nullableStringAdapter.toJson(writer, value_.customField)
        writer.endObject()
    }
}
