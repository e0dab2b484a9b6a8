/*
 * Defines a keyed cache of typed entries.
 */
package com.ixtenix.felis.core.networking.cache

interface ObjectCache {

    fun <T> get(key: String): Entry<T>?

    fun <T> put(key: String, value: Entry<T>)

    fun remove(key: String)

    /**
     * The out variance lets an Entry of a subtype be used where an Entry of its supertype is
     * expected.
     */
    data class Entry<out T>(
        val data: T,
        val createdTime: Long,
        val metadata: Map<String, Any?>? = null
    )

}
