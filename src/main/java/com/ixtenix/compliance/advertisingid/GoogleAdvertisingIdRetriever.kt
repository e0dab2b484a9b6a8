/*
 * Fetches the advertising ID from Google Play services off the main thread and maps it to
 * AdvertisingIdInfo. If the lookup throws, it logs a warning and returns null.
 */
package com.ixtenix.compliance.advertisingid

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

/**
 * Class for retrieving advertising ID info from Google
 */
class GoogleAdvertisingIdRetriever : AdvertisingIdRetriever {

    private val logger = LoggerFactory.getLogger("O7Compliance")

    override suspend fun retrieveInfo(context: Context): AdvertisingIdInfo? {
        // The Google lookup blocks, so it runs on the IO dispatcher, and the block's last
        // expression becomes the returned value.
        return withContext(Dispatchers.IO) {
            var result: AdvertisingIdInfo? = null
            var adInfo: AdvertisingIdClient.Info? = null

            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (e: Exception) {
                // Any exception is caught, so a failing lookup yields null instead of propagating
                // to the caller.
                logger.warn("Error while retrieving advertising ID from Google", e)
            }

            if (adInfo != null) {
                logger.info(
                    "Retrieved advertising ID from Google: " +
                        "'${adInfo.id}' (isLimitAdTrackingEnabled: ${adInfo.isLimitAdTrackingEnabled})"
                )
                // A result is built only when info came back; otherwise result stays null.
                result = AdvertisingIdInfo(adInfo.id!!, adInfo.isLimitAdTrackingEnabled)
            }
            result
        }
    }
}
