/*
 * Fetches the advertising ID from Google Play services on an injected dispatcher and copies it
 * into the app's own info type. load must run first, because it injects the dispatcher that
 * retrieveInfo switches to; calling retrieveInfo earlier fails on the uninitialized lateinit
 * field.
 */
package com.ixtenix.felis.advertisingid.google

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.ixtenix.felis.advertisingid.AdvertisingIdInfo
import com.ixtenix.felis.advertisingid.AdvertisingIdRetriever
import com.ixtenix.felis.advertisingid.google.di.DaggerGoogleAdvertisingIdComponent
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineDispatcher
import com.ixtenix.felis.core.logger.LogMarker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GoogleAdvertisingIdRetriever : AdvertisingIdRetriever {

    @Inject
    @DefaultCoroutineDispatcher
    lateinit var dispatcher: CoroutineDispatcher

    private val logger = logger()

    override fun load(context: Context) {
        DaggerGoogleAdvertisingIdComponent.factory().create(FelisCoreComponent.getInstance()).inject(this)
    }

    override suspend fun retrieveInfo(context: Context): AdvertisingIdInfo? {
        return withContext(dispatcher) {
            // Any exception from the client is logged as a warning and becomes null, so callers
            // receive null instead of a thrown error.
            val advertisingIdInfo = try {
                AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (e: Exception) {
                logger.warn(LogMarker.advertisingId, "Error while retrieving advertising ID from Google", e)
                null
            }
            // Success is logged, including the ID itself, before conversion; a null result skips
            // both logging and conversion.
            advertisingIdInfo?.also {
                logger.info(
                    LogMarker.advertisingId,
                    "Retrieved advertising ID from Google: '${it.id}' (isLimitAdTrackingEnabled: ${it.isLimitAdTrackingEnabled})"
                )
            }?.let {
                AdvertisingIdInfo(it.id!!, it.isLimitAdTrackingEnabled)
            }
        }
    }
}
