/*
 * Moshi adapter that reads ForceToBoolean values leniently. Real booleans pass through, strings
 * are converted and logged as errors, and any other token is skipped and read as false. Writing
 * emits the value unchanged.
 */
package com.ixtenix.felis.core.networking.util

import com.ixtenix.felis.base.utils.logger
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

internal class BooleanAdapter {
    @FromJson
    @ForceToBoolean
    fun fromJson(reader: JsonReader): Boolean {
        return when (reader.peek()) {
            JsonReader.Token.STRING -> {
                val string = reader.nextString()
                // Only "true", ignoring case, gives true, so "yes" or "1" become false.
                val boolean = string.toBoolean()
                logger().error("Expected Boolean but found String instead: ${reader.path}: \"$string\"")
                boolean
            }

            JsonReader.Token.BOOLEAN -> reader.nextBoolean()
            else -> {
                // Skipping consumes a whole null, number, object or array, so the reader stays
                // aligned on the next value.
                reader.skipValue()
                false
            }
        }
    }

    @ToJson
    fun toJson(@ForceToBoolean value: Boolean): Boolean = value
}
