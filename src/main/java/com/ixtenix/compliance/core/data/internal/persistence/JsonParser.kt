/*
 * Abstracts JSON conversion in both directions, with each value addressed either by a class or by
 * a reflective type.
 */
package com.ixtenix.compliance.core.data.internal.persistence

import java.lang.reflect.Type

interface JsonParser {
    fun <T> fromJson(clazz: Class<T>, json: String): T
    fun <T> fromJson(type: Type, json: String): T
    fun <T> toJson(clazz: Class<T>, value: T): String
    fun <T> toJson(type: Type, value: T): String
}
