/*
 * Implements the JSON abstraction by requesting an adapter from the injected Moshi instance on
 * every call, then reading or writing through that adapter.
 */
package com.ixtenix.compliance.core.data.internal.persistence

import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class MoshiParser(
    private val moshi: Moshi
): JsonParser {

    override fun <T> fromJson(clazz: Class<T>, json: String): T = moshi.adapter(clazz).fromJson(json) as T

    /**
     * The Type overloads let callers describe parameterized types such as lists, which a plain
     * Class cannot express.
     */
    override fun <T> fromJson(type: Type, json: String): T = moshi.adapter<T>(type).fromJson(json) as T

    override fun <T> toJson(clazz: Class<T>, value: T): String = moshi.adapter(clazz).toJson(value)

    override fun <T> toJson(type: Type, value: T): String = moshi.adapter<T>(type).toJson(value)
}
