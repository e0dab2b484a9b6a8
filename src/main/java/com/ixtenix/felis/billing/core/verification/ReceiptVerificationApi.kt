/*
 * Retrofit API that posts a receipt body, sends the signature entries as query parameters, and
 * suspends until a VerificationResponse is parsed.
 */
package com.ixtenix.felis.billing.core.verification

import com.ixtenix.felis.billing.core.verification.VerificationResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ReceiptVerificationApi {
    @POST("/rest/receipts/v2/users")
    suspend fun verifyReceipt(
        @Body body: RequestBody,
        @QueryMap signature: Map<String, String>
    ): VerificationResponse
}
