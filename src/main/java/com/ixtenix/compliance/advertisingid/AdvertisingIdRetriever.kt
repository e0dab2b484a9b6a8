package com.ixtenix.compliance.advertisingid

import android.content.Context

/**
 * Class for retrieving advertising ID info
 */
interface AdvertisingIdRetriever {

    /**
     * Returns null when no advertising ID could be obtained.
     */
    suspend fun retrieveInfo(context: Context): AdvertisingIdInfo?
}
