/*
 * Sets a JSON Content-Type and the environment's user agent name on every outgoing request,
 * whatever its host.
 */
package com.ixtenix.felis.core.networking.interceptor

import com.ixtenix.felis.core.info.EnvironmentInfo
import okhttp3.Interceptor
import okhttp3.Response

internal class HeaderInterceptor(private val environmentInfo: EnvironmentInfo) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = request.newBuilder()
            .header("Content-Type", "application/json")
            .header("User-Agent", environmentInfo.userAgentName)
            .build()
        return chain.proceed(newRequest)
    }

}
