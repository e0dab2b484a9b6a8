package com.ixtenix.felis.core.util

import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.FileLock

fun <T> FileInputStream.withSharedLock(delegate: (InputStream) -> T): T {
    var lock: FileLock? = null
    try {
        // Shared lock over the whole file so readers can overlap; blocks while a writer holds an
        // exclusive lock.
        lock = channel.lock(0L, Long.MAX_VALUE, true)
        return delegate(this)
    } finally {
        // A failing release must not hide the result or the delegate's exception.
        runCatching {
            lock?.release()
        }
    }
}

@Throws(IOException::class)
fun <T> FileOutputStream.withLock(delegate: (OutputStream) -> T): T {
    var lock: FileLock? = null
    try {
        // Exclusive lock on the whole file; blocks until readers and other writers are done.
        lock = channel.lock()
        return delegate(this)
    } finally {
        runCatching {
            lock?.release()
        }
    }
}

/**
 * Reads under a lock shared with other readers, also across processes; the block gets the stream
 * as its receiver.
 */
fun <T> FileInputStream.lockPerProcess(block: FileInputStream.() -> T): T =
    withSharedLock { block() }

/**
 * Writes under an exclusive lock, also across processes; the block gets the stream as its
 * receiver.
 */
@Throws(IOException::class)
fun <T> FileOutputStream.lockPerProcess(block: FileOutputStream.() -> T): T =
    withLock { block() }
