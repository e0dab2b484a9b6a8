/*
 * Retrofit interface that fetches the remote configuration as an unparsed response body, which
 * callers then read and parse themselves.
 */
package com.ixtenix.felis.core.config

import com.ixtenix.felis.core.config.dto.PostBodyData
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

internal interface RemoteConfigApi {

  /**
   * With encoded set to true, Retrofit inserts baseUrl as given, so the slashes in it stay part of
   * the path.
   */
  @POST("{baseUrl}/rest/talkingFriends/v5")
  suspend fun fetchRawConfig(
    @Path(value = "baseUrl", encoded = true) baseUrl: String,
    @QueryMap params: @JvmSuppressWildcards Map<String, String>,
    @Body body: PostBodyData
  ): ResponseBody
}
