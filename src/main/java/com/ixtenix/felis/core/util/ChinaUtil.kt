/*
 * Detects build flavours: a china_build boolean resource, application classes under one package
 * prefix, and a rest id equal to "tencent".
 */
package com.ixtenix.felis.core.util

import android.content.Context
import com.ixtenix.felis.core.R

object ChinaUtil {
    fun isChinaBuild(context: Context): Boolean {
        return with(context.resources) {
            // The resource is looked up by name, and an id of 0 means it is absent, which yields
            // false.
            getIdentifier("china_build", "bool", context.packageName)
                .takeIf { it != 0 }
                ?.let { getBoolean(it) }
                ?: return false
        }
    }

    fun isTencentApplicationClass(className: String?): Boolean =
        className?.startsWith("com.jinke") == true

    fun isTencentBuild(context: Context): Boolean =
        context.getString(R.string.felis_config_rest_id) == "tencent"
}
