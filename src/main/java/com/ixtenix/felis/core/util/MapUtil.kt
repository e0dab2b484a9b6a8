/*
 * Converts each value to its string form and keeps the keys; a null value becomes "null".
 */
package com.ixtenix.felis.core.util

inline fun <T> Map<String, T>.toStringValues(): Map<String, String> =
    mapValues { it.value.toString() }
