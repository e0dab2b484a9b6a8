/*
 * A disk-backed string cache stores each value in a file named by the SHA-1 hex of its key and
 * keeps the total size near maxSize by evicting the least recently written files first. put writes
 * a temp file, records metadata and renames the file into place. It then updates the in-memory LRU
 * order and running byte total under a global mutex, and starts eviction in the injected scope.
 * Per-key mutexes serialize put, get, remove and content reads on the same hashed key. Entries
 * whose metadata holds "keep" are skipped by eviction.
 */
package com.ixtenix.felis.core.networking.cache

import com.ixtenix.felis.core.di.annotation.StorageCacheDir
import com.ixtenix.felis.core.di.annotation.StorageCoroutineScope
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.util.Sha1Utils
import com.ixtenix.felis.core.util.lockPerProcess
import dagger.Lazy
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The default maxSize of 20_971_520 bytes is 20 × 1024 × 1024.
 */
class FileStorageCache @Inject constructor(
    @StorageCacheDir
    private val cacheDir: Lazy<File>,
    private val storageMetadata: StorageCacheMetadata,
    @StorageCoroutineScope
    private val scope: CoroutineScope,
    private val maxSize: Long = 20_971_520L
) : StorageCache {

    private fun fileFor(key: String) = File(cacheDir.get(), key)
    private fun tempFileFor(key: String) = File(cacheDir.get(), "$key.temp")

    /**
     * get, remove and readContent all hash here, so callers always pass raw keys and every
     * internal map and file uses the hex name.
     */
    internal fun toFileName(key: String): String {
        return Sha1Utils.sha1Hex(key)
    }

    private val mutexes = mutableMapOf<String, Mutex>()
    /**
     * It is synchronized so that two coroutines asking for the same key receive the same Mutex
     * instance instead of racing getOrPut.
     */
    @Synchronized
    internal fun getMutex(key: String): Mutex = mutexes.getOrPut(key) { Mutex() }
    private val globalMutex = Mutex()

    /**
     *  Note: Expects the key to be created with [toFileName] method.
     */
    private suspend fun putMetadata(hash: String, keepForever: Boolean, metadata: Map<String, String>?) {
        // With keepForever, the caller's metadata is copied into a new map with "keep" added, so
        // the caller's map is left unchanged. Eviction only checks whether that key is present.
        if (keepForever) {
            storageMetadata.put(hash, HashMap<String, String>().apply {
                metadata?.let { this.putAll(it) }
                put("keep", "true")
            })
        } else {
            storageMetadata.put(hash, metadata)
        }
    }

    /** The last modified order */
    private val lruMap by lazy {
        // It is built on first access from the directory listing, sorted oldest-modified first. As
        // a side effect it adds each counted file's length to totalSize. The metadata file and
        // ".temp" files are excluded from both.
        val set = LinkedHashSet<String>()
        cacheDir.get().listFiles()?.let { files ->
            files.sortBy { it.lastModified() }
            for (file in files) {
                val key = file.name
                if (key != "StorageCacheMetadata" && !key.endsWith(".temp")) {
                    totalSize += file.length()
                    set.add(key)
                }
            }
        }
        set
    }
    private var totalSize = 0L

    private suspend fun removeStaleCache() {
        /**
         * Entries to remove are collected under the global mutex and removed afterwards.
         */
        val removeList = mutableListOf<String>()
        globalMutex.withLock {
            // Example with maxSize 100 and total 130, oldest files 20 (kept), 25 and 10: the kept
            // file is skipped, 25 brings removeSize to 105, and 10 brings it to 95, which stops
            // the loop. A total exactly equal to maxSize passes this check but removes nothing.
            if (totalSize >= maxSize) {
                var removeSize = totalSize
                val lruIterator = lruMap.iterator()
                //remove stale cache
                while (removeSize > maxSize && lruIterator.hasNext()) {
                    val key = lruIterator.next()
                    val metadata = storageMetadata.get(key)
                    if (metadata?.containsKey("keep") != true) {
                        removeList += key
                        val fileSize = fileFor(key).length()
                        removeSize -= fileSize
                    }
                }
            }
        }
        // Removal runs outside the global mutex. removeEntry takes the per-key mutex before the
        // global one, the same order put uses. Waiting for a key lock while holding the global
        // lock could therefore block against a put.
        for (key in removeList) {
            // will remove the cache from the Map
            logger().debug("Removing cache for $key, because cache limit exceeded (${totalSize}B)")
            removeEntry(key)
        }
    }

    /**
     * The key here is already the hashed file name. If the delete fails, the LRU set, the total
     * and the metadata are all left as they were.
     */
    private suspend fun removeEntry(key: String) {
        getMutex(key).withLock {
            fileFor(key).takeIf { it.exists() }?.let { file ->
                val fileSize = file.length()
                if (file.delete()) {
                    globalMutex.withLock {
                        lruMap.remove(key)
                        totalSize -= fileSize
                    }
                    storageMetadata.remove(key)
                } else {
                    logger().error("Removing cache failed: '$key'")
                }
            }
        }
    }

    override suspend fun put(
        key: String,
        content: String,
        keepForever: Boolean,
        metadata: Map<String, String>?
    ) {
        withContext(scope.coroutineContext) {
            val fileKey = toFileName(key)
            getMutex(fileKey).withLock {
                val temp = tempFileFor(fileKey)
                // Writing to a temp file and renaming it means the final file is only replaced
                // once the content is fully written.
                FileOutputStream(temp).lockPerProcess {
                    writer().buffered().use {
                        it.write(content)
                    }
                }
                val file = fileFor(fileKey)

                globalMutex.withLock {
                    // This subtracts the old file's size before the rename overwrites it, so a
                    // replaced entry is not counted twice. For a new key, remove returns false and
                    // nothing changes.
                    if (lruMap.remove(file.name)) {
                        totalSize -= file.length()
                    }
                }

                // Metadata is stored before the rename, which is why the failure branch below must
                // delete it again.
                putMetadata(fileKey, keepForever, metadata)

                if (!temp.renameTo(file)) {
                    // remove the metadata before failing
                    storageMetadata.remove(fileKey)
                    throw IOException("Renaming temp file failed")
                }

                globalMutex.withLock {
                    // Re-adding places the key at the end of the LinkedHashSet, making it the
                    // newest entry for eviction.
                    lruMap.add(file.name)
                    totalSize += file.length()
                }
            }
            // Eviction is launched after the key lock is released, so put does not wait for it.
            // Any exception from it is swallowed by runCatching.
            scope.launch {
                runCatching {
                    removeStaleCache()
                }
            }
        }
    }

    override suspend fun get(key: String): StorageCache.StoredValue? {
        return withContext(scope.coroutineContext) {
            val fileKey = toFileName(key)
            getMutex(fileKey).withLock {
                val file = fileFor(fileKey)
                if (!file.exists()) {
                    null
                } else {
                    // No content is read here. readContent hashes the key again and returns null
                    // if the file has been evicted in the meantime.
                    CacheEntry(
                        key = key,
                        createdTime = file.lastModified(),
                        metadata = storageMetadata.get(fileKey)
                    )
                }
            }
        }
    }

    override suspend fun remove(key: String) {
        withContext(scope.coroutineContext) {
            removeEntry(toFileName(key))
        }
    }

    /**
     * It is an inner class so that readContent can use the outer cache's scope, mutexes and file
     * paths.
     */
    inner class CacheEntry(
        private val key: String,
        override val createdTime: Long,
        override val metadata: Map<String, String>?
    ) : StorageCache.StoredValue {

        override suspend fun readContent(): String? {
            return withContext(scope.coroutineContext) {
                val fileKey = toFileName(key)
                getMutex(fileKey).withLock {
                    val file = fileFor(fileKey)
                    if (!file.exists()) {
                        null
                    } else {
                        FileInputStream(file).lockPerProcess {
                            bufferedReader().use {
                                it.readText()
                            }
                        }
                    }
                }
            }
        }
    }
}
