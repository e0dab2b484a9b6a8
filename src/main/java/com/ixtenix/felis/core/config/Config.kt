/*
 * Declares the app's configuration API, with an event stream, a refresh trigger and suspend
 * getters that each return one nullable section of the config. subscribeTo turns any such getter
 * into a LiveData stream. Callers read sections on demand or observe them. They call refresh to
 * ask for newer data, passing an optional reason.
 */
package com.ixtenix.felis.core.config

import androidx.lifecycle.LiveData
import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.felis.core.config.domain.Analytics
import com.ixtenix.felis.core.config.domain.ConfigEvent
import com.ixtenix.felis.core.config.domain.ConnectivityTest
import com.ixtenix.felis.core.config.domain.DebugInfo
import com.ixtenix.felis.core.config.domain.DeviceInfo
import com.ixtenix.felis.core.config.domain.General
import com.ixtenix.felis.core.config.domain.NativeAppConfig
import com.ixtenix.felis.core.config.domain.RefreshReason
import com.ixtenix.felis.core.config.domain.ServiceUrls
import com.ixtenix.felis.core.config.domain.User
import com.ixtenix.felis.core.config.domain.UserSupport
import com.ixtenix.felis.core.config.domain.VideoGallery

interface Config {

    /**
     * Stream of configuration events for observers that react to config changes or to refresh
     * progress.
     */
    val events: LiveData<ConfigEvent>

    /**
     * The reason is optional, and the default of null lets callers trigger a refresh without
     * giving a cause.
     */
    fun refresh(reason: RefreshReason? = null)

    /**
     * Each getter returns null when its section is not available.
     */
    suspend fun getTimeStamp(): Long?
    suspend fun getUser(): User?
    suspend fun getServiceUrls(): ServiceUrls?
    suspend fun getVideoGallery(): VideoGallery?
    suspend fun getAds(): Ads?
    suspend fun getAnalytics(): Analytics?
    suspend fun getUserSupport(): UserSupport?
    suspend fun getGeneral(): General?
    suspend fun getConnectivityTest(): ConnectivityTest?
    suspend fun getExternalApps(): List<ExternalApp>?
    suspend fun getNativeAppConfig(): NativeAppConfig?
    suspend fun getDeviceInfo(): DeviceInfo?
    suspend fun getDebugInfo(): DebugInfo?

    suspend fun getRawData(): String?

    fun <T> subscribeTo(getter: suspend (Config) -> T?): LiveData<T>
}
