/*
 * Runs HTTP tasks through two cache levels: an in-memory object cache, then a storage cache
 * holding raw JSON, then the network. execute first checks the memory cache without locking. It
 * then moves to the network dispatcher and takes a per-key mutex, so concurrent calls for one key
 * queue up and re-check both caches before running the task. A parsed network result is written to
 * both caches with an optional max age. When the request fails, a stale cached copy can be
 * returned instead.
 */
package com.ixtenix.felis.core.networking.client

import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.networking.cache.ObjectCache
import com.ixtenix.felis.core.networking.cache.StorageCache
import com.ixtenix.felis.core.networking.util.JsonParser
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import com.ixtenix.felis.core.di.annotation.NetworkCoroutineDispatcher

class CachingHttpClient @Inject constructor(
    private val jsonParser: JsonParser,
    private val memoryCache: ObjectCache,
    private val storageCache: StorageCache,
    @NetworkCoroutineDispatcher private val networkDispatcher: CoroutineDispatcher,
) : FelisHttpClient {

    /**
     * Holds one mutex per unique key, created on demand and never removed; it is only touched
     * inside the synchronized getMutex, because HashMap is not thread-safe.
     */
    private val mutexes = HashMap<String, Mutex>()

    private fun <T> readMemoryCache(
        uniqueKey: String,
        cacheOnly: Boolean = false
    ): HttpResponse<T>? {
        // A missing entry returns null. A stale entry is returned, flagged stale, only when
        // cacheOnly is set. For example, with createdTime 1000 and "mA" "500", the entry is fresh
        // at time 1400 and stale at 1600.
        val cacheEntry = memoryCache.get<T>(uniqueKey) ?: return null
        val stale = !isFresh(cacheEntry.createdTime, cacheEntry.metadata)
        return if (cacheOnly || !stale) {
            HttpResponse(cacheEntry.data as T, stale)
        } else {
            null
        }
    }

    private suspend fun <T> readCache(
        uniqueKey: String,
        clazz: Class<T>,
        cacheOnly: Boolean = false
    ): HttpResponse<T>? {
        val response = readMemoryCache<T>(uniqueKey, cacheOnly)
        // Storage is consulted only on a memory miss, and storage errors are logged and treated as
        // a miss.
        return response ?: try {
            readStorageCache(uniqueKey, clazz, cacheOnly)
        } catch (t: Throwable) {
            logger().error("Failed retrieving storage cache for '$uniqueKey'", t)
            null
        }
    }

    private suspend fun <T> readStorageCache(
        uniqueKey: String,
        clazz: Class<T>,
        cacheOnly: Boolean = false
    ): HttpResponse<T>? {
        val cacheInfo = storageCache.get(uniqueKey) ?: return null
        val stale = isFresh(cacheInfo.createdTime, cacheInfo.metadata).not()
        return if (cacheOnly || !stale) {
            // If the content is missing or parses to null, the whole read yields null.
            val content = cacheInfo.readContent()?.let { data ->
                jsonParser.fromJson(clazz, data)
            }
            // The entry is promoted into memory with its original createdTime and metadata, so
            // moving it there does not reset its age.
            content?.let {
                val cacheEntry =
                    ObjectCache.Entry(
                        it,
                        cacheInfo.createdTime,
                        cacheInfo.metadata
                    )
                memoryCache.put(uniqueKey, cacheEntry)
                HttpResponse(it, stale)
            }
        } else {
            null
        }
    }

    private suspend fun writeCache(
        uniqueKey: String,
        rawData: String,
        data: Any?,
        cacheForEver: Boolean,
        maxCacheTime: Long?
    ) {
        // "mA" holds the maximum cache age in milliseconds
        val metadata = maxCacheTime?.let { mapOf("mA" to maxCacheTime.toString()) }
        val cacheEntry =
            ObjectCache.Entry(
                data,
                System.currentTimeMillis(),
                metadata
            )
        // Memory is written first, so a failed storage write still leaves the entry usable in
        // memory.
        memoryCache.put(uniqueKey, cacheEntry)
        try {
            storageCache.put(uniqueKey, rawData, cacheForEver, metadata)
        } catch (t: Throwable) {
            logger().error("Failed saving storage cache for '$uniqueKey'", t)
        }
    }

    @Synchronized
    private fun getMutex(key: String): Mutex {
        return mutexes.getOrPut(key) { Mutex() }
    }

    private fun isFresh(createdTime: Long, metadata: Map<String, *>?): Boolean {
        // Without metadata or an "mA" value the entry is stale, so it is served only in cache-only
        // or fallback reads.
        val maxCacheTime = metadata?.get("mA") ?: return false
        return System.currentTimeMillis() < (createdTime + (maxCacheTime as String).toLong())
    }

    override suspend fun <T> execute(
        task: Task,
        clazz: Class<T>,
        options: (RequestOptions.() -> Unit)?
    ): HttpResponse<T> {
        val uniqueKey = task.uniqueKey
        val requestOptions = RequestOptions().apply {
            options?.invoke(this)
        }

        if (requestOptions.enableCache) {
            // This fast path avoids both the dispatcher switch and the mutex.
            readMemoryCache<T>(uniqueKey, requestOptions.returnCacheOnly)?.let { return it }
        }

        return withContext(networkDispatcher) {
            val mutex = getMutex(uniqueKey)
            mutex.withLock {
                if (requestOptions.enableCache) {
                    // The check repeats under the lock because a caller that held the lock may
                    // have just filled the cache; waiting callers then reuse its result instead of
                    // repeating the request.
                    readCache<T>(uniqueKey, clazz, requestOptions.returnCacheOnly)?.let {
                        return@withContext it
                    }
                }
                // A cache-only request with no usable entry fails here instead of reaching the
                // network.
                if (requestOptions.returnCacheOnly) {
                    throw Exception("cache does not exist")
                }
                try {
                    val result = task.execute()
                    val rawData = result.data
                    val data = jsonParser.fromJson(clazz, rawData)!!
                    if (requestOptions.enableCache) {
                        // A maxCacheTime set in the request options overrides the one from the
                        // task result.
                        val maxCacheTime =
                            requestOptions.maxCacheTime ?: result.maxCacheTime
                        writeCache(
                            uniqueKey,
                            rawData,
                            data,
                            requestOptions.keepCacheForever,
                            maxCacheTime
                        )
                    }
                    HttpResponse(data)
                } catch (e: Exception) {
                    // Cancellation is rethrown unchanged so it is never turned into a cache
                    // fallback.
                    if (e is CancellationException) {
                        throw e
                    }
                    val response = if (requestOptions.fallbackToCache) {
                        // The fallback reads with cacheOnly true, which accepts stale entries; if
                        // none exists, the original exception propagates.
                        readCache<T>(uniqueKey, clazz, true)
                    } else {
                        null
                    }
                    response ?: throw e
                }
            }
        }
    }

}
