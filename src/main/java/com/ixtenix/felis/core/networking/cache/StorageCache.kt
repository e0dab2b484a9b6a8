/*
 * Defines a suspending string cache keyed by string, with an optional keep-forever flag and
 * metadata on put.
 */
package com.ixtenix.felis.core.networking.cache

interface StorageCache {

    /**
     * Creation time and metadata are plain properties while content needs a suspending read, so
     * they can be checked first.
     */
    interface StoredValue {
        val createdTime: Long
        val metadata: Map<String, String>?
        suspend fun readContent(): String?
    }

    suspend fun get(key: String): StoredValue?

    suspend fun put(
        key: String,
        value: String,
        keepForever: Boolean = false,
        metadata: Map<String, String>? = null
    )

    suspend fun remove(key: String)

}
