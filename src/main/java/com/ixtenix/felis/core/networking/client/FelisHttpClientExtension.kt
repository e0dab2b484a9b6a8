/*
 * Wraps a Retrofit call in a RetrofitTask, built with the core common query params provider, and
 * runs it through the client. The inline execute returns only the parsed data. The flow variant
 * first asks for a cache-only result and emits it if one exists. It then makes a network request
 * and emits that result when the cache lookup threw or the cached data is stale.
 */
package com.ixtenix.felis.core.networking.client

import com.ixtenix.felis.core.FelisCore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody
import retrofit2.Call

suspend inline fun <reified T> FelisHttpClient.execute(
    call: Call<ResponseBody>,
    noinline options: (RequestOptions.() -> Unit)? = null
): T {
    val commonQueryParamsProvider = FelisCore.networkUtils.commonQueryParamsProvider
    val task = RetrofitTask(call, commonQueryParamsProvider)

    val response = execute(task, T::class.java, options)
    return response.data
}

suspend fun <T> FelisHttpClient.flow(call: Call<ResponseBody>, responseType: Class<T>): Flow<HttpResponse<T>> {
    return flow {
        val commonQueryParams = FelisCore.networkUtils.commonQueryParamsProvider
        val cachedResponse = try {
            execute(RetrofitTask(call, commonQueryParams), responseType, { returnCacheOnly = true })
        } catch (e: Throwable) {
            null //ignore data not in cache
        }
        cachedResponse?.let { emit(it) }
        // A null cachedResponse makes the `!= false` check true, so a cache miss also triggers the
        // network request. Only a non-stale cached hit skips it.
        if (cachedResponse?.isStale != false) {
            val freshResponse = execute(RetrofitTask(call, commonQueryParams), responseType)
            emit(freshResponse)
        }
    }
}

suspend inline fun <reified T> FelisHttpClient.flow(call: Call<ResponseBody>): Flow<HttpResponse<T>> {
    return flow(call, T::class.java)
}
