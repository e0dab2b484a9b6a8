/*
 * Adapts Moshi to the JsonParser contract: each call builds an adapter for the given Class or
 * reflected Type, reads turn any failure into null, and writes let Moshi's exceptions propagate.
 */
package com.ixtenix.felis.core.networking.util

import com.squareup.moshi.Moshi

import java.lang.reflect.Type

import javax.inject.Inject

class MoshiJsonParser @Inject constructor(private val moshi: Moshi) :
    com.ixtenix.felis.core.networking.util.JsonParser {

    // Malformed or mistyped JSON gives null, as JsonParser promises, rather than Moshi's exception.
    override fun <T> fromJson(clazz: Class<T>, json: String): T? =
        runCatching { moshi.adapter(clazz).fromJson(json) }.getOrNull()

    /**
     * The Type form accepts parameterized types that a Class cannot express.
     */
    override fun <T> fromJson(type: Type, json: String): T? =
        runCatching { moshi.adapter<T>(type).fromJson(json) }.getOrNull()

    override fun <T> toJson(clazz: Class<T>, value: T): String = moshi.adapter(clazz).toJson(value)

    override fun <T> toJson(type: Type, value: T): String = moshi.adapter<T>(type).toJson(value)
}
