/*
 * Declares conversions between JSON streams or strings, maps, and typed objects.
 */
package com.ixtenix.inventory.navidad.o7.config

import java.io.IOException
import java.io.InputStream
import kotlin.jvm.Throws

interface JsonParser {
    fun <T> jsonStreamToObject(stream: InputStream, clazz: Class<T>): T

    @Throws(IOException::class)
    fun <T> deserializeJsonString(json: String, clazz: Class<T>): T

    @Throws(IOException::class)
    fun serializeJavaObjectAsString(obj: Any): String

    fun <T> fromJson(clazz: Class<T>, json: String): T

    fun <T> toJson(clazz: Class<T>, value: T): String

    /**
     * The only method with a nullable result, and T is bounded to non-null types.
     */
    fun <T : Any> parseMapToClass(content: Map<String, Any?>, clazz: Class<T>): T?
}
