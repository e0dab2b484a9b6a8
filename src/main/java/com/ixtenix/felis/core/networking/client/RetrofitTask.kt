/*
 * Adapts a Retrofit call to Task. It builds a string key from the request URL and runs the call
 * synchronously, returning the body text and a cache lifetime in milliseconds.
 */
package com.ixtenix.felis.core.networking.client

import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import java.util.concurrent.TimeUnit
import retrofit2.Call
import okhttp3.ResponseBody

class RetrofitTask(
    private val call: Call<ResponseBody>,
    private val commonQueryParamsProvider: CommonQueryParamsProvider
) : Task {

    override val uniqueKey: String
        get() {
            val httpUrl = call.request().url()
            // For localhost URLs the key first gets the provider's common params, generated with
            // null and an empty string. It then drops every s and t parameter, so those never
            // change the key. Other hosts use the URL unchanged.
            return if (httpUrl.host() == "localhost") {
                httpUrl.newBuilder()
                    .apply {
                        commonQueryParamsProvider.generateParams(null, "").forEach { (k, v) ->
                            addQueryParameter(k, v.toString())
                        }
                    }
                    .removeAllQueryParameters("s")
                    .removeAllQueryParameters("t")
                    .build()
            } else {
                httpUrl
            }.toString()
        }

    override suspend fun execute(): TaskResult {
        val response = call.execute()
        val cacheControl: String? = response.headers().get("Cache-Control")
        // A null body throws IllegalArgumentException. "Cache-Control: max-age=60" gives 60000 ms,
        // and a missing header or missing max-age gives 0.
        return TaskResult(
            requireNotNull(response.body()?.string()) { "Body is null" },
            cacheControl?.let { maxAgeRegex.find(it) }
                ?.groups
                ?.get(1)
                ?.value
                ?.toLongOrNull()
                .let { it ?: 0L }
                .let { TimeUnit.SECONDS.toMillis(it) }
        )
    }

    companion object {
        private val maxAgeRegex = Regex("max-age=([0-9]+)")
    }
}
