package com.ixtenix.compliance.advertisingid.provider

import com.ixtenix.compliance.advertisingid.AdvertisingIdRetriever

/**
 * Source of an advertising ID retriever for whichever platform is available.
 */
interface AdvertisingIdProvider {

    /**
     * Provides a class responsible for fetching advertising IDs.
     */
    fun provideAdvertisingIdRetriever(): AdvertisingIdRetriever?
}
