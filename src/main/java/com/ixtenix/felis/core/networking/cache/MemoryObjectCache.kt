/*
 * Keeps cache entries in memory as an ObjectCache, storing them as Any in a bounded LRU map and
 * casting them back on read.
 */
package com.ixtenix.felis.core.networking.cache

import androidx.collection.LruCache
import javax.inject.Inject

class MemoryObjectCache @Inject constructor() : ObjectCache {

    /**
     * Each item counts as one, so a put beyond 50 entries evicts the least recently used key.
     */
    private val cache = LruCache<String, Any>(50)

    override fun <T> get(key: String): ObjectCache.Entry<T>? {
        @Suppress("UNCHECKED_CAST")
        return cache[key] as? ObjectCache.Entry<T>
    }

    override fun <T> put(key: String, value: ObjectCache.Entry<T>) {
        cache.put(key, value)
    }

    override fun remove(key: String) {
        cache.remove(key)
    }

}
