package com.ixtenix.compliance.api.service.networking

import java.io.InputStream

/**
 * Requests may also fail with other exceptions, for example on connection errors, so callers
 * should catch Exception as well as HttpException.
 */
interface NetworkingService {
    /**
     * @throws HttpException in case an Exception occurs on server side
     */
    @Throws(HttpException::class, Exception::class)
    suspend fun fetch(
        type: NetworkRequestType,
        url: String,
        jsonBody: String? = null,
        queryParams: Map<String, String> = emptyMap(),
        headers: Map<String, String> = emptyMap(),
        signatureMagic: String? = null
    ): InputStream
}
