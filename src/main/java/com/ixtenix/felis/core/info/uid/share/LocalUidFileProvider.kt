/*
 * Subclasses FileProvider and builds its authority string by appending a fixed suffix to the
 * activity's package name.
 */
package com.ixtenix.felis.core.info.uid.share

import android.app.Activity
import androidx.core.content.FileProvider

class LocalUidFileProvider: FileProvider() {
    companion object {
        fun getAuthority(activity: Activity): String {
            return "${activity.packageName}.o7uid.fileprovider"
        }
    }
}
