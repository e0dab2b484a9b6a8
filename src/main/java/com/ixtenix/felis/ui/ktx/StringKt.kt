/*
 * Treats the receiver as a URI and starts an ACTION_VIEW activity for it, returning true. Any
 * exception thrown is logged and yields false.
 */
package com.ixtenix.felis.ui.ktx

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.ixtenix.felis.base.utils.logger

internal fun String.startActivity(activity: Activity): Boolean =
    runCatching {
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(this@startActivity)
        }.run(activity::startActivity)

        true
    }.onFailure { throwable ->
        logger().error("Error opening activity from uri $this\n${throwable.stackTraceToString()}}")
    }.getOrDefault(false)
