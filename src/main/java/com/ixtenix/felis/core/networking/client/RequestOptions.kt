package com.ixtenix.felis.core.networking.client

/**
 * [RequestOptions] defines the list of options that can be set for a client's request.
 */
class RequestOptions {
    /**
     * If enabled, in case of network failure, [FelisHttpClient] will fall back to a cached response
     * that has expired.
     */
    var fallbackToCache: Boolean = false

    /**
     * Defines whether a request's response should be cached or not.
     */
    var enableCache: Boolean = true

    /**
     * Defines the maximum time duration for which a cached response is considered to be
     * valid, in milliseconds.
     */
    var maxCacheTime: Long? = null

    /**
     * If enabled, a cached response is returned regardless of its max age.
     */
    var keepCacheForever: Boolean = false

    /**
     * If enabled, only a cached response will be returned.
     */
    var returnCacheOnly: Boolean = false
}
