/*
 * Declares the Retrofit call that uploads a batch of events as a JSON body.
 */
package com.ixtenix.felis.core.analytics.tracker.o7

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

internal interface O7AnalyticsApi {
    /**
     * The caller supplies the full URL. Each params entry becomes its own query parameter, next to
     * eTId and f.
     */
    @POST
    suspend fun postEvents(
        @Url url: String,
        @Query("eTId") appToken: String,
        @Query("f") isFallback: Boolean = false,
        @QueryMap params: Map<String, String>,
        @Body events: List<O7AnalyticsEvent>,
    ): ResponseBody
}
