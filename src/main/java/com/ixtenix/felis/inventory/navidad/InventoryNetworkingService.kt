/*
 * Serves the SDK's network requests through the app's networking service, translating the request
 * type going in and the network exception coming out.
 */
package com.ixtenix.felis.inventory.navidad

import com.ixtenix.felis.core.networking.ExternalNetworkingService
import com.ixtenix.inventory.api.o7.NetworkingService
import com.ixtenix.inventory.api.o7.networking.HttpException
import com.ixtenix.inventory.api.o7.networking.NetworkRequestType
import java.io.InputStream
import javax.inject.Inject

class InventoryNetworkingService @Inject constructor(
    private val externalNetworkingService: ExternalNetworkingService
) : NetworkingService {

    /**
     * This when is used as a value, so it must cover every SDK request type, and a new enum value
     * stops compilation here.
     */
    private fun toRequestType(type: NetworkRequestType) = when (type) {
        NetworkRequestType.GET -> ExternalNetworkingService.RequestType.GET
        NetworkRequestType.POST -> ExternalNetworkingService.RequestType.POST
    }

    override suspend fun fetch(
        type: NetworkRequestType,
        url: String,
        jsonBody: String?,
        queryParams: Map<String, String>,
        headers: Map<String, String>,
        signatureMagic: String?
    ): InputStream {
        try {
            return externalNetworkingService.fetch(
                toRequestType(type), url, jsonBody, queryParams, headers, signatureMagic
            )
        } catch (e: ExternalNetworkingService.NetworkException) {
            // Rethrows as the SDK's HttpException with the status code and message, so SDK code
            // sees errors in its own type. Other exceptions pass through unchanged.
            throw HttpException(e.statusCode, e.message ?: "")
        }
    }
}
