/*
 * Converts Interstitial values to and from a JSON object with eight required keys: six Long
 * delays, an Int session count and a list of Transition objects. fromJson matches each key against
 * a prebuilt option table and stores the value in a nullable local. Only after the object closes
 * does it check that every key was seen, and then it builds the result. toJson writes all eight
 * keys in a fixed order. The Long, Int and list adapters are resolved once from Moshi at
 * construction and reused by every call.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class InterstitialJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Interstitial>() {
    /**
     * selectName returns an index into this list, so its order must match the 0 to 7 branches in
     * fromJson; reordering keys without renumbering the branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("loadFailDelay", "firstRunDelay",
            "sessionStartLoadDelay", "nextLoadDelay", "sessionStartShowDelay", "nextShowDelay",
            "initialWaitSessions", "validTransitionList")
    /**
     * One primitive Long adapter serves all six delay fields, so the name given here is only the
     * first of them.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "loadFailDelay")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "initialWaitSessions")
    /**
     * Because the type is a parameterized List, Moshi converts each element through its adapter
     * for Transition.
     */
    private val transitionListAdapter: JsonAdapter<List<Transition>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Transition::class.java),
            emptySet(), "validTransitionList")

    /**
     * Capacity 34 is exact: 21 characters for the prefix, 12 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Interstitial").append(')') }

    override fun fromJson(reader: JsonReader): Interstitial {
        var loadFailDelay: Long? = null
        var firstRunDelay: Long? = null
        var sessionStartLoadDelay: Long? = null
        var nextLoadDelay: Long? = null
        var sessionStartShowDelay: Long? = null
        var nextShowDelay: Long? = null
        var initialWaitSessions: Int? = null
        var validTransitionList: List<Transition>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and its later value overwrites the earlier one; an
            // explicit JSON null for a known key is rejected with unexpectedNull rather than
            // stored.
            when (reader.selectName(options)) {
                0 -> loadFailDelay = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("loadFailDelay", "loadFailDelay", reader)
                1 -> firstRunDelay = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("firstRunDelay", "firstRunDelay", reader)
                2 -> sessionStartLoadDelay = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sessionStartLoadDelay", "sessionStartLoadDelay", reader)
                3 -> nextLoadDelay = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("nextLoadDelay", "nextLoadDelay", reader)
                4 -> sessionStartShowDelay = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sessionStartShowDelay", "sessionStartShowDelay", reader)
                5 -> nextShowDelay = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("nextShowDelay", "nextShowDelay", reader)
                6 -> initialWaitSessions = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("initialWaitSessions", "initialWaitSessions", reader)
                7 -> validTransitionList = transitionListAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("validTransitionList", "validTransitionList", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Locals still null mark keys never seen, and they are checked only after the object is
        // closed; input lacking nextShowDelay, for example, is fully consumed and then throws
        // missingProperty naming that key.
        reader.endObject()
        return Interstitial(
                loadFailDelay = loadFailDelay ?: throw Util.missingProperty("loadFailDelay",
                        "loadFailDelay", reader),
                firstRunDelay = firstRunDelay ?: throw Util.missingProperty("firstRunDelay",
                        "firstRunDelay", reader),
                sessionStartLoadDelay = sessionStartLoadDelay ?: throw
                        Util.missingProperty("sessionStartLoadDelay", "sessionStartLoadDelay",
                        reader),
                nextLoadDelay = nextLoadDelay ?: throw Util.missingProperty("nextLoadDelay",
                        "nextLoadDelay", reader),
                sessionStartShowDelay = sessionStartShowDelay ?: throw
                        Util.missingProperty("sessionStartShowDelay", "sessionStartShowDelay",
                        reader),
                nextShowDelay = nextShowDelay ?: throw Util.missingProperty("nextShowDelay",
                        "nextShowDelay", reader),
                initialWaitSessions = initialWaitSessions ?: throw
                        Util.missingProperty("initialWaitSessions", "initialWaitSessions", reader),
                validTransitionList = validTransitionList ?: throw
                        Util.missingProperty("validTransitionList", "validTransitionList", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Interstitial?) {
        if (value_ == null) {
            // Null is refused rather than written as JSON null; Moshi's nullSafe wrapper handles
            // null before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is always written, in option-table order, so output read back by fromJson
        // passes all the required-key checks.
        writer.beginObject()
        writer.name("loadFailDelay")
        longAdapter.toJson(writer, value_.loadFailDelay)
        writer.name("firstRunDelay")
        longAdapter.toJson(writer, value_.firstRunDelay)
        writer.name("sessionStartLoadDelay")
        longAdapter.toJson(writer, value_.sessionStartLoadDelay)
        writer.name("nextLoadDelay")
        longAdapter.toJson(writer, value_.nextLoadDelay)
        writer.name("sessionStartShowDelay")
        longAdapter.toJson(writer, value_.sessionStartShowDelay)
        writer.name("nextShowDelay")
        longAdapter.toJson(writer, value_.nextShowDelay)
        writer.name("initialWaitSessions")
        intAdapter.toJson(writer, value_.initialWaitSessions)
        writer.name("validTransitionList")
        transitionListAdapter.toJson(writer, value_.validTransitionList)
        writer.endObject()
    }
}
