/*
 * Retrofit endpoint for the heartbeat POST. Null ids are left out of the query, and each signature
 * entry becomes its own query parameter.
 */
package com.ixtenix.felis.core.heartbeat

import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

internal interface HeartbeatApi {

    @POST("/rest/data/v3/heartbeat-event")
    suspend fun sendHeartbeat(
        @Query("rId") reportingId: String?,
        @Query("adId") advertisingId: String?,
        @QueryMap signature: Map<String, String>,
    )
}
