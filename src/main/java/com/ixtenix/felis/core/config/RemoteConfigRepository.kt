/*
 * Internal contract behind Config that exposes events, cache-time tuning, initialization, refresh
 * and access to the parsed or raw config.
 */
package com.ixtenix.felis.core.config

import androidx.lifecycle.LiveData
import com.ixtenix.felis.core.config.domain.ConfigEvent
import com.ixtenix.felis.core.config.domain.RefreshReason

internal interface RemoteConfigRepository {

    fun getEvents(): LiveData<ConfigEvent>

    /**
     * Null leaves the default cache lifetime in place.
     */
    fun setMaxCacheTime(maxCacheTime: Long?)

    fun initialize()
    fun refresh(reason: RefreshReason? = null)

    suspend fun getConfig(): ConfigRoot?
    suspend fun getRawData(): String?
}
