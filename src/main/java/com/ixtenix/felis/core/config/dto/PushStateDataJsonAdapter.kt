/*
 * Maps PushStateData to a JSON object holding a subscription flag under "s" and a token string
 * under "t". fromJson collects both values in nullable locals while scanning the object in any key
 * order, then builds PushStateData once the object is closed. toJson always writes "s" before "t".
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

/**
 * Moshi adapter for [PushStateData] (json keys: "s", "t").
 */
class PushStateDataJsonAdapter(moshi: Moshi) : JsonAdapter<PushStateData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("s", "t")

    /**
     * Requested with the primitive boolean type rather than the boxed Boolean class.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "subscribed")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    override fun toString(): String {
        return "GeneratedJsonAdapter(PushStateData)"
    }

    override fun fromJson(reader: JsonReader): PushStateData {
        var subscribedState: Boolean? = null
        var tokenValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"t":"abc","s":false} sets tokenValue and then subscribedState to
            // false. A value of false is valid, since only a null value triggers unexpectedNull.
            when (reader.selectName(options)) {
                0 -> subscribedState = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subscribed", "s", reader)
                1 -> tokenValue = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("token", "t", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "s" is reported before a missing "t", because the arguments are evaluated left
        // to right.
        return PushStateData(
            subscribedState ?: throw Util.missingProperty("subscribed", "s", reader),
            tokenValue ?: throw Util.missingProperty("token", "t", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PushStateData?) {
        // A null input throws instead of writing JSON null; wrap the adapter with nullSafe() when
        // values may be null.
        val v = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("s")
        booleanAdapter.toJson(writer, v.subscribed)
        writer.name("t")
        stringAdapter.toJson(writer, v.token)
        writer.endObject()
    }
}
