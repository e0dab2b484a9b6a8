/*
 * Runs as a short-lived activity that gives the caller a content URI for the app's private .uid
 * file and then finishes at once. onCreate checks that the file exists and asks FileProvider for a
 * URI under the authority from LocalUidFileProvider. It then sets either an OK result carrying
 * that URI with read access, or a cancelled result with no data.
 */
package com.ixtenix.felis.core.info.uid.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.FileProvider
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.logger.LogMarker
import java.io.File

class LocalUidFileProviderActivity: Activity() {

    private val logger = logger()

    companion object {
        const val ACTION_RETURN_FILE = ".ACTION_RETURN_FILE"
    }

    private fun cancelWithEmptyResult(result: Intent) {
        logger.debug(LogMarker.uid, "Cancel, return empty result")
        with(result) {
            // Clears the data and sets an empty type, so a cancelled result carries no URI.
            setDataAndType(null, "")
            setResult(RESULT_CANCELED, result)
        }
    }

    private fun returnFile(result: Intent, fileUri: Uri) {
        logger.debug(LogMarker.uid, "Return fileUri: '${fileUri.path}'")
        with(result) {
            // The MIME type is resolved through the activity's content resolver, which asks the
            // provider that owns this URI.
            setDataAndType(fileUri, contentResolver.getType(fileUri))
            // The read grant lets the receiving app open the URI without holding a permission of
            // its own.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setResult(RESULT_OK, result)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The action is the package name followed by the suffix, so it differs from app to app.
        val result = Intent("$packageName$ACTION_RETURN_FILE")
        val uidFileName = ".uid"
        val file = File(filesDir, uidFileName)

        if (!file.exists()) {
            logger.debug(LogMarker.uid, "UID file does not exist")
            cancelWithEmptyResult(result)
            finish()
            return
        }

        val authority = LocalUidFileProvider.getAuthority(this)
        // The authority must match the provider's declared authority, or getUriForFile cannot map
        // the file.
        val fileUri = FileProvider.getUriForFile(this, authority, file)

        if (fileUri != null) {
            returnFile(result, fileUri)
        } else {
            cancelWithEmptyResult(result)
        }

        finish()
    }
}
