/*
 * Keeps a string map per key in memory and persists all of them as one binary file in the storage
 * cache directory. The map is loaded lazily from disk on first use. Every get, put and remove runs
 * on the injected dispatcher under a single Mutex. put and remove change the map and then rewrite
 * the whole file, first to a temp file that is then renamed over the old one. readMetadataFile
 * reads fields in exactly the order saveMetadata writes them.
 */
package com.ixtenix.felis.core.networking.cache

import com.ixtenix.felis.core.di.annotation.StorageCacheDir
import com.ixtenix.felis.core.di.annotation.StorageCoroutineDispatcher
import dagger.Lazy
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class StorageCacheMetadata @Inject constructor(
    @StorageCacheDir private val dirProvider: Lazy<File>,
    @StorageCoroutineDispatcher val dispatcher: CoroutineDispatcher
) {

    /**
     * This is a coroutine Mutex, so waiting callers suspend rather than block a thread. It is not
     * reentrant, so none of the locked methods may call another locked method.
     */
    private val mutex = Mutex()

    companion object {
        const val METADATA_FILE_NAME = "StorageCacheMetadata"

        // Written as a short at the start of every saved file.
        private const val VERSION = 1
    }

    /**
     * Loaded from disk on first access only, so later file changes are not seen until a new
     * instance is created.
     */
    private val metadataCache: ConcurrentHashMap<String, Map<String, String>> by lazy {
        // First touched inside a locked call on the dispatcher, so the disk read happens there. If
        // reading throws, lazy keeps no value and the next access tries again.
        val map = ConcurrentHashMap<String, Map<String, String>>()

        if (metadataFile.exists()) {
            map.putAll(readMetadataFile())
        }

        map
    }

    /**
     * Rebuilt on each access, but dirProvider is a dagger.Lazy, so it resolves the directory once
     * and then returns the same File.
     */
    private val metadataFile get() = File(dirProvider.get(), METADATA_FILE_NAME)
    private val tempMetadataFile get() = File(dirProvider.get(), "$METADATA_FILE_NAME.temp")

    /**
     * The returned map is the same object that put stored; nothing here copies it.
     */
    suspend fun get(key: String): Map<String, String>? = withContext(dispatcher) {
        // Every read and write holds the same mutex, so the in-memory map and the file stay in
        // step.
        mutex.lock()
        try {
            metadataCache[key]
        } finally {
            mutex.unlock()
        }
    }

    /**
     * For example, put("a", null) when "a" is absent returns at once. put("a", mapOf("k" to "v"))
     * stores the map and rewrites the file.
     */
    suspend fun put(key: String, metadata: Map<String, String>?) = withContext(dispatcher) {
        mutex.lock()
        try {
            // Passing null for a key with no entry is a no-op and skips rewriting the file.
            if (metadata == null) {
                if (!metadataCache.containsKey(key)) {
                    return@withContext
                }
            }

            if (metadata != null) {
                metadataCache[key] = metadata
            } else {
                metadataCache.remove(key)
            }

            // The whole map is rewritten on every change.
            saveMetadata()
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Unlike put with null, remove always rewrites the file, even when the key was not present.
     */
    suspend fun remove(key: String) = withContext(dispatcher) {
        mutex.lock()
        try {
            metadataCache.remove(key)
            saveMetadata()
        } finally {
            mutex.unlock()
        }
    }

    private fun readMetadataFile(): Map<String, Map<String, String>> {
        val resultMap = hashMapOf<String, Map<String, String>>()
        val metadataFile = metadataFile

        // A truncated or corrupt file throws, for example EOFException or UTFDataFormatException,
        // out of the lazy initializer and into the calling method.
        DataInputStream(BufferedInputStream(FileInputStream(metadataFile))).use { inputStream ->
            val version = inputStream.readShort()

            // File layout: short version, int entry count, then per entry a UTF key, an int item
            // count and UTF key/value pairs.
            val numberOfEntries = inputStream.readInt()

            // A negative count makes repeat run zero times.
            repeat(numberOfEntries) {
                val currentMap = hashMapOf<String, String>()

                val filename = inputStream.readUTF()

                val numberOfItems = inputStream.readInt()
                repeat(numberOfItems) {
                    val key = inputStream.readUTF()
                    val value = inputStream.readUTF()
                    currentMap[key] = value
                }

                // If a key appears twice in the file, the map read last wins.
                resultMap[filename] = currentMap
            }
        }

        return resultMap
    }

    // Writes to a temp file first and then swaps it in place of the metadata file.
    private fun saveMetadata() {
        // FileOutputStream truncates any temp file left over from an earlier failed save.
        DataOutputStream(BufferedOutputStream(FileOutputStream(tempMetadataFile))).use { outputStream ->
            outputStream.writeShort(VERSION)

            // Under the mutex nothing changes the map while it is written, so the count written
            // here matches the entries that follow.
            outputStream.writeInt(metadataCache.size)
            for (file in metadataCache) {
                outputStream.writeUTF(file.key)

                outputStream.writeInt(file.value.size)
                for (item in file.value) {
                    // writeUTF throws UTFDataFormatException for strings over 65535 encoded bytes.
                    outputStream.writeUTF(item.key)
                    outputStream.writeUTF(item.value)
                }
            }
        }

        // renameTo can fail, for example on some platforms when the target exists; the in-memory
        // map already holds the change, so memory and disk then disagree.
        if (!tempMetadataFile.renameTo(metadataFile)) throw IOException("Renaming temp file failed")
    }

}
