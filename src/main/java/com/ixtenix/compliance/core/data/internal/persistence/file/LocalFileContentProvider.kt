/*
 * Stores and reads strings in per-name files under the app's private files directory, adding a
 * ".data" suffix to each name. One lock per instance serializes reads and writes, so this instance
 * never reads a file while it is half written. Only the first line is read back, so contents
 * containing line breaks come back cut at the first break.
 */
package com.ixtenix.compliance.core.data.internal.persistence.file

import android.content.Context
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class LocalFileContentProvider(private val context: Context) {

    private val dataFileLock = ReentrantLock()

    @Throws(IOException::class)
    fun saveContentsToLocalFile(fileName: String, contents: String) {
        val dataFile = context.getLocalFile(fileName)
        dataFileLock.withLock {
            // FileWriter without the append flag truncates the file, so each save fully replaces
            // the earlier contents.
            BufferedWriter(FileWriter(dataFile)).use { writer ->
                writer.write(contents, 0, contents.length)
            }
        }
    }

    @Throws(IOException::class)
    fun getLocalFileContents(fileName: String): String? {
        val dataFile = context.getLocalFile(fileName)
        return dataFileLock.withLock {
            // A missing file yields null instead of an exception, while any other I/O error still
            // propagates to the caller. An empty file also gives null, because readLine returns
            // null at end of input.
            return try {
                // An empty first line is treated as no stored data
                BufferedReader(FileReader(dataFile)).use { reader ->
                    reader.readLine()
                }?.ifEmpty { return null }
            } catch (exception: FileNotFoundException) {
                null
            }
        }
    }

    private fun Context.getLocalFile(fileName: String) =
        File(filesDir, "$fileName.data")
}
