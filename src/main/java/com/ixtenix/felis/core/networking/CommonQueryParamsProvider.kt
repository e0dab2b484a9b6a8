/*
 * Declares how common request query parameters are built, either with a given uid or without one.
 * It also declares how signature parameters are built for a timestamp, which defaults to the
 * current time in milliseconds.
 */
package com.ixtenix.felis.core.networking

import com.ixtenix.felis.core.networking.signature.SignatureType

interface CommonQueryParamsProvider {
    fun generateParams(
        signatureType: SignatureType?,
        uid: String
    ): Map<String, Any>

    suspend fun generateParams(
        signatureType: SignatureType?
    ): Map<String, Any>

    suspend fun generateSignatureParams(
        type: SignatureType,
        timeStamp: Long = System.currentTimeMillis()
    ): Map<String, Any>

    companion object {
        const val PARAM_SIGNATURE = "s"
        const val PARAM_TIMESTAMP = "t"
    }
}
