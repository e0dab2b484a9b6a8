/*
 * Adapts the compliance library's NetworkingService contract onto the app's
 * ExternalNetworkingService. The request type is translated to the external enum, the other
 * arguments pass through unchanged, and the response stream is returned as is. Failures raised as
 * ExternalNetworkingService.NetworkException are rethrown as the library's HttpException, while
 * any other exception propagates unchanged.
 */
package com.ixtenix.felis.core.compliance

import com.ixtenix.compliance.api.service.networking.HttpException
import com.ixtenix.compliance.api.service.networking.NetworkRequestType
import com.ixtenix.compliance.api.service.networking.NetworkingService
import com.ixtenix.felis.core.networking.ExternalNetworkingService
import java.io.InputStream
import javax.inject.Inject

internal class ComplianceNetworkingService @Inject constructor(
    private val externalNetworkingService: ExternalNetworkingService
) : NetworkingService {

    /**
     * The when is used as an expression, so it must cover every NetworkRequestType value, and a
     * new value will not compile here until it is mapped.
     */
    private fun NetworkRequestType.toRequestType(): ExternalNetworkingService.RequestType {
        return when (this) {
            NetworkRequestType.GET -> ExternalNetworkingService.RequestType.GET
            NetworkRequestType.POST -> ExternalNetworkingService.RequestType.POST
        }
    }

    override suspend fun fetch(
        type: NetworkRequestType,
        url: String,
        jsonBody: String?,
        queryParams: Map<String, String>,
        headers: Map<String, String>,
        signatureMagic: String?,
    ): InputStream {
        return try {
            externalNetworkingService.fetch(
                type = type.toRequestType(),
                url = url,
                jsonBody = jsonBody,
                queryParams = queryParams,
                headers = headers,
                signatureMagic = signatureMagic
            )
        } catch (exception: ExternalNetworkingService.NetworkException) {
            // The status code is carried over, and a null exception message becomes an empty
            // string.
            throw HttpException(
                statusCode = exception.statusCode,
                message = exception.message ?: ""
            )
        }
    }
}
