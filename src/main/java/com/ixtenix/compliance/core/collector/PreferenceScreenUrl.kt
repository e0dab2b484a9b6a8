/*
 * Builds the web page address for a compliance screen. The address is the base URL plus the
 * caller's query parameters, followed by fixed platform, OS version, app id, language and store
 * parameters, with the screen name added as a fragment.
 */
package com.ixtenix.compliance.core.collector

import android.net.Uri
import com.ixtenix.compliance.api.data.AppContext
import com.ixtenix.felis.core.FelisCore

private const val PLATFORM_ANDROID = "Android"
private const val PLATFORM = "os"
private const val OPERATING_SYSTEM_VERSION = "oV"
private const val APPLICATION_ID = "aID"
private const val APPLICATION_LANGUAGE = "aL"
private const val STORE_NAME = "sN"

private const val DEBUG_MODE = "debug"

private const val CONTENT_URL = "https://appassets.androidplatform.net/public/o7compliance/index.html"

class PreferenceScreenUrl(
    appContext: AppContext,
    subPage: String,
    baseUrl: String = CONTENT_URL,
    queryParams: Map<String, String>? = mapOf(),
) {
    private val staticQueryParams: Map<String, String>

    /**
     * Placed before url because Kotlin runs initializers in declaration order, and url's
     * initializer reads these values.
     */
    init {
        staticQueryParams =
            mapOf(
                PLATFORM to PLATFORM_ANDROID,
                OPERATING_SYSTEM_VERSION to appContext.osVersion,
                APPLICATION_ID to appContext.appId,
                APPLICATION_LANGUAGE to appContext.appLanguage,
                STORE_NAME to FelisCore.environmentInfo.appStoreId,
            )
    }

    val url: String =
        Uri
            .parse(baseUrl)
            .buildUpon()
            .apply {
                // Caller parameters come first, and a null map adds none; appendQueryParameter
                // adds rather than replaces, so a key present in both maps appears twice.
                queryParams?.forEach {
                    this.appendQueryParameter(it.key, it.value)
                }
                staticQueryParams.forEach {
                    this.appendQueryParameter(it.key, it.value)
                }
            }.build()
            .toString()
            .let { if (it.endsWith('/')) it else "$it/" }
            .plus("#$subPage/")
}
