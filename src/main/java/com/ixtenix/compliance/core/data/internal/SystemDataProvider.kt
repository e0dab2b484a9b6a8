/*
 * Gives cached advertising ID info plus a suspending call that waits for loading.
 */
package com.ixtenix.compliance.core.data.internal

import com.ixtenix.compliance.api.data.AdvertisingIdInfo

interface SystemDataProvider {
    val advertisingIdInfo: AdvertisingIdInfo?

    suspend fun requireAdvertisingIdInfo(): AdvertisingIdInfo?
}
