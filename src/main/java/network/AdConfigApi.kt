/*
 * Declares a Retrofit GET for the ad configuration that sends the interest-based-ads flag and
 * signature query parameters and returns the raw body.
 */
package network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AdConfigApi {

    @GET("/rest/ad/video-gallery/jw/config")
    fun getAdConfig(
        @Query("iBAD") interestBasedAdsDisabled: Boolean,
        @QueryMap signature: Map<String, String>
    ): Call<ResponseBody>
}
