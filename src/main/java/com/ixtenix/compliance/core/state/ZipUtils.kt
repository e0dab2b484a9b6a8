/*
 * Extracts a zip stream into a directory, returning true on success and false after logging any
 * IOException. Entries are read in order; each target path is canonicalized and rejected if it
 * would land outside the output directory. Directory entries are created, and file entries are
 * copied through one reused 1024-byte buffer.
 */
package com.ixtenix.compliance.core.state

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream
import org.slf4j.LoggerFactory

object ZipUtils {
    private val log = LoggerFactory.getLogger("O7Compliance")

    fun unpackZip(inputStream: InputStream, outPath: String): Boolean {
        val bufferSize = 1024
        try {
            return ZipInputStream(BufferedInputStream(inputStream)).use { zis ->
                val buffer = ByteArray(bufferSize)
                // canonicalPath resolves ".." segments, so the check compares resolved locations:
                // with outPath /data/x, the entry "../y" resolves to /data/y and is rejected.
                val basePath = File(outPath).canonicalPath
                while (true) {
                    val ze = zis.nextEntry ?: break
                    val fileName = ze.name

                    // Refuse entries that would be written outside the target directory
                    val targetPath = File("$outPath/$fileName").canonicalPath
                    // Appending the separator keeps a sibling such as /data/xy from passing as a
                    // child of /data/x.
                    if (targetPath != basePath && !targetPath.startsWith(basePath + File.separator)) {
                        // Caught below, so the whole call returns false; files already written
                        // remain.
                        throw IOException("Zip entry outside target directory: $fileName")
                    }

                    if (ze.isDirectory) {
                        File("$outPath/$fileName").mkdirs()
                    } else {
                        // Parent directories are not created here; a missing parent makes this
                        // throw an IOException, which turns the result false.
                        FileOutputStream("$outPath/$fileName").use { fos ->
                            while (true) {
                                // read returns -1 at the end of the current entry, not the whole
                                // archive.
                                val len = zis.read(buffer)
                                if (len == -1) {
                                    break
                                }
                                fos.write(buffer, 0, len)
                            }
                        }
                        zis.closeEntry()
                    }
                }
                true
            }
        } catch (e: IOException) {
            log.error("UnpackZipError", e)
            return false
        }
    }
}
