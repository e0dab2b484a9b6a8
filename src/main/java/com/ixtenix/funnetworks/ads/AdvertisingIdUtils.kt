/*
 * Reads the stored advertising ID info from compliance preferences and treats missing info as if
 * ad tracking were limited. The two synchronous methods answer from whatever info is stored at
 * call time. The callback variant instead calls requireAdvertisingIdInfo in a GlobalScope
 * coroutine and then hands the boolean result to the callback.
 */
package com.ixtenix.funnetworks.ads

import com.ixtenix.compliance.api.data.AdvertisingIdInfo
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.funnetworks.concurrency.O7Dispatchers
import com.ixtenix.funnetworks.util.ResultCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AdvertisingIdUtils {

    @JvmStatic
    fun getAdvertisingId(): String {
        // Yields an empty string both when no info is stored and when tracking is limited, so the
        // ID comes back only when tracking is allowed.
        return FelisCore.compliance.preferences.advertisingIdInfo?.let {
            if (isLimitAdTrackingEnabled(it)) "" else it.id
        } ?: ""
    }

    @JvmStatic
    fun isLimitAdTrackingEnabled(): Boolean {
        return isLimitAdTrackingEnabled(FelisCore.compliance.preferences.advertisingIdInfo)
    }

    @JvmStatic
    fun requireIsLimitAdTrackingEnabled(resultCallback: ResultCallback<Boolean>) {
        // Waits off the caller's thread until the info is available. The callback always runs on
        // O7Dispatchers.Main.
        GlobalScope.launch {
            val advertisingIdInfo = FelisCore.compliance.preferences.requireAdvertisingIdInfo()
            withContext(O7Dispatchers.Main) {
                resultCallback.onComplete(isLimitAdTrackingEnabled(advertisingIdInfo))
            }
        }
    }

    private fun isLimitAdTrackingEnabled(info: AdvertisingIdInfo?) =
        info?.isLimitAdTrackingEnabled ?: true
}
