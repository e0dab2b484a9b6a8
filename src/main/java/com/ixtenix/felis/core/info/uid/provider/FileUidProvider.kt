/*
 * Keeps a UID string in a file in the app's files directory and does all file work on the injected
 * storage dispatcher. getUid and saveUid both hold the same companion lock while they touch the
 * file, and they do the stream work inside lockPerProcess. getUid returns null without logging
 * when the file is missing. It also returns null, and logs and reports UidLoadFailed, when the
 * read throws or the text is empty or "null". saveUid overwrites the file and then reports either
 * UidSave or UidSaveFailed.
 */
package com.ixtenix.felis.core.info.uid.provider

import android.content.Context
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.info.uid.analytics.UidAnalyticsEvents
import com.ixtenix.felis.core.logger.LogMarker
import com.ixtenix.felis.core.util.lockPerProcess
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import com.ixtenix.felis.core.di.annotation.StorageCoroutineDispatcher

class FileUidProvider @Inject constructor(
    private val context: Context,
    private val analytics: Analytics,
    @StorageCoroutineDispatcher private val dispatcher: CoroutineDispatcher
) : UidProvider {

    companion object {

        const val fileName = ".uid"

        /**
         * Living in the companion object, this monitor is shared by every instance, so reads and
         * writes in one process never overlap.
         */
        private val lock = Any()

    }

    private val logger: Logger = logger()

    override suspend fun getUid(): String? = withContext(dispatcher) {
        var uid: String? = null
        // The result and any failure are captured inside the lock and reported after it is
        // released, so analytics and logging run outside the synchronized block.
        var exception: Throwable? = null

        synchronized(lock) {
            val file = File(context.filesDir, fileName)
            if (!file.exists()) {
                // file does not exist, no UID, return null
                return@withContext null
            }

            try {
                uid = FileInputStream(file).lockPerProcess {
                    // Trimming turns content that is only whitespace into an empty string, which
                    // the check below rejects.
                    InputStreamReader(this, Charsets.UTF_8).use { it.readText().trim() }
                }
            } catch (e: Throwable) {
                exception = e
            }
        }

        if (uid.isNullOrEmpty() || uid == "null") {
            if (exception == null) {
                // A read that succeeded but gave no usable value still needs a cause, so the
                // failure event always carries a throwable.
                exception = Exception("Invalid file content")
            }

            analytics.logEvent(UidAnalyticsEvents.UidLoadFailed(exception!!))
            logger.error(LogMarker.uid, "Retrieving UID from local file failed", exception)
            return@withContext null
        } else {
            logger.info(LogMarker.uid, "UID retrieved from local file: '${uid!!}'")
        }

        return@withContext uid
    }

    suspend fun saveUid(uid: String) {
        withContext(dispatcher) {
            try {
                synchronized(lock) {
                    val file = File(context.filesDir, fileName)
                    // FileOutputStream opened without append truncates the file, so the old UID is
                    // replaced entirely and not extended.
                    FileOutputStream(file).lockPerProcess {
                        use { it.write(uid.toByteArray(Charsets.UTF_8)) }
                    }
                }
            } catch (e: Throwable) {
                logger.error(LogMarker.uid, "Failed saving UID to local file", e)
                analytics.logEvent(UidAnalyticsEvents.UidSaveFailed(uid, e))
                // Returning here skips the success event below.
                return@withContext
            }

            analytics.logEvent(UidAnalyticsEvents.UidSave(uid))
        }
    }

}
