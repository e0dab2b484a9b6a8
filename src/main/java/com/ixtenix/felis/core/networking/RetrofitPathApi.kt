/*
 * Declares Retrofit calls that take the request path as a runtime string. The path is inserted
 * as-is because encoded = true skips percent-encoding, so slashes keep separating segments.
 * getPath returns the body directly, while the others wrap it in Response so callers can read the
 * status and headers.
 */
package com.ixtenix.felis.core.networking

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface RetrofitPathApi {

    @GET("{path}")
    suspend fun getPath(
        @Path("path", encoded = true) path: String
    ): ResponseBody

    @GET("{path}")
    suspend fun getPathWithParams(
        @Path("path", encoded = true) path: String,
        @HeaderMap headers: @JvmSuppressWildcards Map<String, String>,
        @QueryMap queryMap: @JvmSuppressWildcards Map<String, String>
    ): Response<ResponseBody>

    @POST("{path}")
    suspend fun postPathWithParams(
        @Path(value = "path", encoded = true) path: String,
        @HeaderMap headers: @JvmSuppressWildcards Map<String, String>,
        @QueryMap queryMap: @JvmSuppressWildcards Map<String, String>
    ): Response<ResponseBody>

    /**
     * Sends the given body alongside the headers and query parameters.
     */
    @POST("{path}")
    suspend fun postPathWithBody(
        @Path(value = "path", encoded = true) path: String,
        @HeaderMap headers: @JvmSuppressWildcards Map<String, String>,
        @QueryMap queryMap: @JvmSuppressWildcards Map<String, String>,
        @Body body: RequestBody
    ): Response<ResponseBody>

}
