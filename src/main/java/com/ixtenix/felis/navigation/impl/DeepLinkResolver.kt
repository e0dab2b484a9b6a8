/*
 * Turns a navigation destination into a deep-link string. A DeepLink destination passes through
 * unchanged, and every other destination is built from a string-resource template.
 */
package com.ixtenix.felis.navigation.impl

import android.content.Context
import com.ixtenix.felis.navigation.Destination
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import javax.inject.Inject

internal class DeepLinkResolver @Inject constructor(
    private val context: Context
) {

    fun resolve(destination: Destination): String {
        return if (destination is Destination.DeepLink) {
            destination.deepLink
        } else {
            buildUrl(destination)
        }
    }

    private fun buildUrl(destination: Destination): String {
        var deepLink = context.getString(destination.deepLinkResId)
        destination.args?.forEach { (key, value) ->
            deepLink = deepLink.replace(
                "{$key}",
                URLEncoder.encode(value, StandardCharsets.UTF_8.name())
            )
        }
        return deepLink
    }
}
