/*
 * Strings RetryInterceptor uses to spot URL errors and to keep valid cache keys.
 */
package com.ixtenix.felis.ui.image

internal const val URL_KEY = "url"
internal const val HTTP_PREFIX = "http://"
internal const val HTTPS_PREFIX = "https://"
