/*
 * Converts O7AnalyticsEvent to and from a JSON object whose keys are short codes such as seqNum,
 * gid and rts, using Moshi. fromJson streams the object, matches each key against a fixed option
 * table and decodes its value with one of six typed adapters. It then builds the event through its
 * primary constructor, or, when seqNum is absent, through a reflectively found constructor that
 * fills defaults from a bit mask. toJson writes every property back under the same keys in the
 * same order. The reflective constructor is looked up once and cached in a volatile field.
 */
package com.ixtenix.felis.core.analytics.tracker.o7

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
internal class O7AnalyticsEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<O7AnalyticsEvent>() {
    /**
     * Key table for selectName. Each name's position is the index matched by fromJson's when
     * branches, so reordering or inserting a name here requires renumbering those branches to
     * match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("seqNum", "gid", "eid", "rts", "p1", "p2", "p3", "p4", "p5", "data",
                "reportingId", "res", "appVersion", "sid", "usid", "wifi", "rtzo", "oDE")

    /**
     * Each adapter is fetched once at construction and shared by several keys. This one decodes
     * seqNum, wifi and rtzo, all of which reject null. The last argument only names a property for
     * Moshi's diagnostics.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "sequenceNumber")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "groupId")

    /**
     * A boxed Long type, so a JSON null yields null. Serves rts, p3, p4, res and usid.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "timeStamp")

    /**
     * Serves p1, p2, p5, data and reportingId, all of which accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "param1")

    /**
     * A primitive long type used only for sid, so a JSON null is reported by the check in
     * fromJson.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "sessionId")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isOnDemand")

    /**
     * Caches the defaults constructor for later calls. It is volatile, so a constructor stored by
     * one thread is seen by the others. Concurrent first calls may each do the lookup, which only
     * repeats equivalent work.
     */
    @Volatile
    private var constructorRef: Constructor<O7AnalyticsEvent>? = null

    /**
     * Capacity 38 presizes the builder for the fixed text: 21 characters for the prefix, 16 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("O7AnalyticsEvent").append(')')
    }

    /**
     * Every local starts as null except sequenceNumber, which starts at 0, so a null after the
     * loop means the key was absent. A required key sent as JSON null raises unexpectedNull at
     * once. A required key that is absent raises missingProperty only when the event is built. A
     * key repeated in the input keeps its last value.
     */
    override fun fromJson(reader: JsonReader): O7AnalyticsEvent {
        var sequenceNumber: Int? = 0
        var groupId: String? = null
        var eventId: String? = null
        var timeStamp: Long? = null
        var param1: String? = null
        var param2: String? = null
        var param3: Long? = null
        var param4: Long? = null
        var param5: String? = null
        var data: String? = null
        var reportingId: String? = null
        var elapsedTime: Long? = null
        var appVersion: String? = null
        var sessionId: Long? = null
        var engineSessionId: Long? = null
        var network: Int? = null
        var timeZoneOffset: Int? = null
        var isOnDemand: Boolean? = null
        // Fails with a JsonDataException unless the next token starts an object.
        reader.beginObject()
        // A set bit tells the defaults constructor to use the default value; only bit 0 (sequenceNumber) is cleared
        var mask = -1
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other name.
            when (reader.selectName(options)) {
                0 -> {
                    sequenceNumber = intAdapter.fromJson(reader)
                    if (sequenceNumber == null) {
                        throw Util.unexpectedNull("sequenceNumber", "seqNum", reader)
                    }
                    // Cleared only after the null check above, so a cleared bit guarantees
                    // sequenceNumber is non-null. For example, mask -1 becomes 0xfffffffe, which
                    // is -2.
                    mask = mask and (0xfffffffe).toInt()
                }
                1 -> {
                    groupId = stringAdapter.fromJson(reader)
                    if (groupId == null) {
                        throw Util.unexpectedNull("groupId", "gid", reader)
                    }
                }
                2 -> {
                    eventId = stringAdapter.fromJson(reader)
                    if (eventId == null) {
                        throw Util.unexpectedNull("eventId", "eid", reader)
                    }
                }
                3 -> {
                    timeStamp = nullableLongAdapter.fromJson(reader)
                }
                4 -> {
                    param1 = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    param2 = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    param3 = nullableLongAdapter.fromJson(reader)
                }
                7 -> {
                    param4 = nullableLongAdapter.fromJson(reader)
                }
                8 -> {
                    param5 = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    data = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    reportingId = nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    elapsedTime = nullableLongAdapter.fromJson(reader)
                }
                12 -> {
                    appVersion = stringAdapter.fromJson(reader)
                    if (appVersion == null) {
                        throw Util.unexpectedNull("appVersion", "appVersion", reader)
                    }
                }
                13 -> {
                    sessionId = longAdapter.fromJson(reader)
                    if (sessionId == null) {
                        throw Util.unexpectedNull("sessionId", "sid", reader)
                    }
                }
                14 -> {
                    engineSessionId = nullableLongAdapter.fromJson(reader)
                }
                15 -> {
                    network = intAdapter.fromJson(reader)
                    if (network == null) {
                        throw Util.unexpectedNull("network", "wifi", reader)
                    }
                }
                16 -> {
                    timeZoneOffset = intAdapter.fromJson(reader)
                    if (timeZoneOffset == null) {
                        throw Util.unexpectedNull("timeZoneOffset", "rtzo", reader)
                    }
                }
                17 -> {
                    isOnDemand = nullableBooleanAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested objects
                    // included, so extra fields in the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace once hasNext reports no more names.
        reader.endObject()
        // Equality holds only when seqNum was read. Every other bit stays set on both paths, so
        // this test depends solely on bit 0.
        if (mask == (0xfffffffe).toInt()) {
            return O7AnalyticsEvent(
                sequenceNumberAlt = sequenceNumber!!,
                groupIdAlt = groupId ?: throw Util.missingProperty("groupId", "gid", reader),
                eventIdAlt = eventId ?: throw Util.missingProperty("eventId", "eid", reader),
                timeStampAlt = timeStamp,
                param1Alt = param1,
                param2Alt = param2,
                param3Alt = param3,
                param4Alt = param4,
                param5Alt = param5,
                dataAlt = data,
                reportingIdAlt = reportingId,
                elapsedTimeAlt = elapsedTime,
                appVersionAlt = appVersion ?: throw Util.missingProperty("appVersion", "appVersion",
                        reader),
                sessionIdAlt = sessionId ?: throw Util.missingProperty("sessionId", "sid", reader),
                engineSessionIdAlt = engineSessionId,
                networkAlt = network ?: throw Util.missingProperty("network", "wifi", reader),
                timeZoneOffsetAlt = timeZoneOffset ?: throw Util.missingProperty("timeZoneOffset",
                        "rtzo", reader),
                isOnDemandAlt = isOnDemand
            )
        }
        // sequenceNumber was absent: go through the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        var localConstructor = constructorRef
        // The signature lists the 18 property types, one more primitive boolean, the Int mask and
        // Moshi's marker type. Any change to the event's constructor parameters must be mirrored
        // here, or getDeclaredConstructor throws NoSuchMethodException.
        if (localConstructor == null) {
            localConstructor = O7AnalyticsEvent::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            // Stored only after a successful lookup, so a failed lookup is retried on the next
            // call.
            this.constructorRef = localConstructor
        }
        // Arguments follow the signature above. Bit 0 of mask is still set, which tells the
        // constructor to use its default rather than the 0 passed for sequenceNumber. false fills
        // the extra boolean slot and null fills the marker slot. A missing required key still
        // throws before the reflective call is made.
        return localConstructor.newInstance(
            sequenceNumber,
            groupId ?: throw Util.missingProperty("groupId", "gid", reader),
            eventId ?: throw Util.missingProperty("eventId", "eid", reader),
            timeStamp,
            param1,
            param2,
            param3,
            param4,
            param5,
            data,
            reportingId,
            elapsedTime,
            appVersion ?: throw Util.missingProperty("appVersion", "appVersion", reader),
            sessionId ?: throw Util.missingProperty("sessionId", "sid", reader),
            engineSessionId,
            network ?: throw Util.missingProperty("network", "wifi", reader),
            timeZoneOffset ?: throw Util.missingProperty("timeZoneOffset", "rtzo", reader),
            isOnDemand,
            false,
            mask,
            null
        )
    }

    /**
     * Throws on null instead of writing a JSON null. Callers that need nulls must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: O7AnalyticsEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all 18 keys in the order of options, so fromJson can read the output back. For
        // nullable properties, the writer's serializeNulls setting decides whether a null is
        // written or the key is dropped.
        writer.beginObject()
        writer.name("seqNum")
        intAdapter.toJson(writer, value_.sequenceNumberAlt)
        writer.name("gid")
        stringAdapter.toJson(writer, value_.groupIdAlt)
        writer.name("eid")
        stringAdapter.toJson(writer, value_.eventIdAlt)
        writer.name("rts")
        nullableLongAdapter.toJson(writer, value_.timeStampAlt)
        writer.name("p1")
        nullableStringAdapter.toJson(writer, value_.param1Alt)
        writer.name("p2")
        nullableStringAdapter.toJson(writer, value_.param2Alt)
        writer.name("p3")
        nullableLongAdapter.toJson(writer, value_.param3Alt)
        writer.name("p4")
        nullableLongAdapter.toJson(writer, value_.param4Alt)
        writer.name("p5")
        nullableStringAdapter.toJson(writer, value_.param5Alt)
        writer.name("data")
        nullableStringAdapter.toJson(writer, value_.dataAlt)
        writer.name("reportingId")
        nullableStringAdapter.toJson(writer, value_.reportingIdAlt)
        writer.name("res")
        nullableLongAdapter.toJson(writer, value_.elapsedTimeAlt)
        writer.name("appVersion")
        stringAdapter.toJson(writer, value_.appVersionAlt)
        writer.name("sid")
        longAdapter.toJson(writer, value_.sessionIdAlt)
        writer.name("usid")
        nullableLongAdapter.toJson(writer, value_.engineSessionIdAlt)
        writer.name("wifi")
        intAdapter.toJson(writer, value_.networkAlt)
        writer.name("rtzo")
        intAdapter.toJson(writer, value_.timeZoneOffsetAlt)
        // Any key added to options needs a matching name and value pair written before endObject.
        writer.name("oDE")
        nullableBooleanAdapter.toJson(writer, value_.isOnDemandAlt)
        writer.endObject()
    }
}
