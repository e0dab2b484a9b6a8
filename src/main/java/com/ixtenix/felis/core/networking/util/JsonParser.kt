/*
 * Abstracts JSON conversion by Class or reflective Type. Every result is nullable and must be
 * handled.
 */
package com.ixtenix.felis.core.networking.util

import java.lang.reflect.Type

interface JsonParser {

    fun <T> fromJson(clazz: Class<T>, json: String): T?
    fun <T> fromJson(type: Type, json: String): T?
    fun <T> toJson(clazz: Class<T>, value: T): String?
    fun <T> toJson(type: Type, value: T): String?
}
