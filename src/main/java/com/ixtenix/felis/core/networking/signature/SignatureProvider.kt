/*
 * Computes request signatures from a signature type or an explicit magic string, and exposes the
 * magic lookup.
 */
package com.ixtenix.felis.core.networking.signature

interface SignatureProvider {

    fun getSignature(type: SignatureType, uid: String, timeStamp: Long): String
    fun getSignature(signatureMagic: String, uid: String, timeStamp: Long): String
    fun getSignatureMagic(type: SignatureType): String
}
