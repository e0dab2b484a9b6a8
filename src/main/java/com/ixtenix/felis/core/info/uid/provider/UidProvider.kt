package com.ixtenix.felis.core.info.uid.provider

interface UidProvider {

    /**
     * Null means this source has no usable UID, so the caller can try another source.
     */
    suspend fun getUid(): String?

}

/**
 * The name the UID chain gives its sources.
 */
typealias UidRetrieveProvider = UidProvider
