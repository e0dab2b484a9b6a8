/*
 * Sends GET or POST requests to arbitrary URLs through a Retrofit path API on an injected
 * dispatcher and returns the response body as a stream. fetch copies the query parameters and,
 * when asked, merges in signature parameters built from a custom signature type. It then
 * dispatches by request type and turns an unsuccessful response into NetworkException. Both
 * dependencies are Lazy, so each is created on first use.
 */
package com.ixtenix.felis.core.networking

import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineDispatcher
import com.ixtenix.felis.core.networking.signature.SignatureType
import com.ixtenix.felis.core.util.EmptyInputStream
import com.ixtenix.felis.core.util.toStringValues
import dagger.Lazy
import java.io.InputStream
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

@FelisScope
class ExternalNetworkingService @Inject constructor(
    private val restApi: Lazy<RetrofitPathApi>,
    private val commonQueryParamsProvider: Lazy<CommonQueryParamsProvider>,
    @DefaultCoroutineDispatcher private val dispatcher: CoroutineDispatcher
) {

    private suspend fun get(
        url: String,
        jsonBody: String?,
        queryParams: Map<String, String>,
        headers: Map<String, String>
    ): Response<ResponseBody> {
        // GET cannot carry a body, so a non-null jsonBody throws IllegalStateException through
        // error().
        jsonBody?.let {
            error("Non-body HTTP method cannot contain jsonBody.")
        }

        return restApi.get().getPathWithParams(url, headers, queryParams)
    }

    private suspend fun post(
        url: String,
        jsonBody: String?,
        queryParams: Map<String, String>,
        headers: Map<String, String>
    ): Response<ResponseBody> {

        // A body is sent as application/json; without one, the POST goes through the endpoint that
        // takes only parameters.
        return if (jsonBody != null) {
            val body = RequestBody.create(
                MediaType.parse("application/json"), jsonBody
            )
            restApi.get().postPathWithBody(url, headers, queryParams, body)
        } else {
            restApi.get().postPathWithParams(url, headers, queryParams)
        }
    }

    @Throws(NetworkException::class)
    suspend fun fetch(
        type: RequestType,
        url: String,
        jsonBody: String?,
        queryParams: Map<String, String>,
        headers: Map<String, String>,
        signatureMagic: String?
    ): InputStream = withContext(dispatcher) {
        // Signature parameters are added after the caller's query parameters, so when keys clash
        // the signature values win.
        val params = HashMap<String, String>().apply {
            putAll(queryParams)

            if (signatureMagic != null) {
                putAll(
                    commonQueryParamsProvider.get().generateSignatureParams(
                        SignatureType.Custom(signatureMagic)
                    ).toStringValues()
                )
            }
        }

        val response =
            when (type) {
                RequestType.GET -> get(url, jsonBody, params, headers)
                RequestType.POST -> post(url, jsonBody, params, headers)
            }
        // isSuccessful means a status code from 200 to 299; any other code throws.
        if (!response.isSuccessful) {
            throw NetworkException(response.code(), response.message())
        }

        // A missing body yields an empty stream instead of null.
        return@withContext response.body()?.source()?.inputStream() ?: EmptyInputStream()
    }

    enum class RequestType {
        GET,
        POST
    }

    /**
     * statusCode holds the HTTP code, and the message is the response's reason phrase.
     */
    class NetworkException(val statusCode: Int, message: String): Exception(message)
}
