/*
 * Declares an asynchronous HTTP fetch that returns the response body as a stream.
 */
package com.ixtenix.inventory.api.o7

import com.ixtenix.inventory.api.o7.networking.HttpException
import com.ixtenix.inventory.api.o7.networking.NetworkRequestType
import java.io.InputStream

interface NetworkingService {

    /**
     * Only type and url are required; the other inputs default to null or empty.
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
