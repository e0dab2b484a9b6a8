/*
 * Adds common query parameters to requests aimed at the localhost placeholder, generating them
 * synchronously under a timeout. If generation takes too long, it answers locally with a 400
 * response.
 */
package com.ixtenix.felis.core.networking.interceptor

import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

internal class CommonQueryParamsInterceptor(
    private val commonQueryParamsProvider: CommonQueryParamsProvider,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // This check needs the placeholder host, so this interceptor must run before
        // AppBaseUrlInterceptor. After that rewrite, no parameters would be added.
        if (request.url().host() != AppBaseUrlInterceptor.LOCALHOST_HOST) {
            return chain.proceed(request)
        }

        val urlBuilder = request.url().newBuilder()
        val commonQueryParams = try {
            // runBlocking holds the calling OkHttp thread for up to 20 000 ms while the provider
            // suspends.
            runBlocking {
                withTimeout(RequestTimeouts.TIMEOUT_MILLIS) {
                    commonQueryParamsProvider.generateParams(null)
                }
            }
        } catch (e: TimeoutCancellationException) {
            // The chain is not continued, so no network request is made.
            return createTimeoutResponse(chain.request())
        }
        commonQueryParams.forEach { (key, value) ->
            urlBuilder.addQueryParameter(key, value.toString())
        }

        val modifiedRequest = request.newBuilder().url(urlBuilder.build()).build()
        return chain.proceed(modifiedRequest)
    }

    private fun createTimeoutResponse(request: Request): Response {
        return Response.Builder()
            .code(400)
            .body(ResponseBody.create(null, ""))
            .protocol(Protocol.HTTP_1_1)
            .message("Timeout while generating common query parameters.")
            .request(request)
            .build()
    }
}
