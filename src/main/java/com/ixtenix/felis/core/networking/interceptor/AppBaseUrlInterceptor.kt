/*
 * Rewrites requests aimed at the localhost placeholder host so they reach the app base URL from
 * service discovery. Requests to any other host pass through unchanged.
 */
package com.ixtenix.felis.core.networking.interceptor

import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscovery
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

internal class AppBaseUrlInterceptor(
    private val serviceDiscovery: ServiceDiscovery,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.url().host() != LOCALHOST_HOST) {
            return chain.proceed(request)
        }

        // Swap the localhost placeholder for the app base URL from service discovery
        val serviceDiscoveryUrl = HttpUrl.get(serviceDiscovery.getAppBaseUrl())
        val newUrl = request.url().newBuilder()
            .scheme(serviceDiscoveryUrl.scheme())
            .host(serviceDiscoveryUrl.host())
            .port(serviceDiscoveryUrl.port())
            .build()
        val modifiedRequest = request.newBuilder()
            .url(newUrl)
            .build()
        return chain.proceed(modifiedRequest)
    }

    internal companion object {
        const val LOCALHOST_HOST = "localhost"
        /**
         * A base URL whose host equals LOCALHOST_HOST, so requests built on it are the ones
         * intercept rewrites.
         */
        const val LOCALHOST_URL = "https://$LOCALHOST_HOST/"
    }
}
