/*
 * Gives Java callers static access to FelisCore.config through @JvmStatic functions. Point reads
 * run each config getter inside runBlockingWithTimeout, so they block the calling thread and
 * return null if the value is not ready within the limit. The LiveData variants instead pass a
 * mapping lambda to subscribeTo and return its LiveData without blocking.
 */
package com.ixtenix.funnetworks.felis

import androidx.lifecycle.LiveData
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.felis.core.config.domain.DeviceInfo
import com.ixtenix.felis.core.config.domain.General
import com.ixtenix.felis.core.config.domain.NativeAppConfig
import com.ixtenix.felis.core.config.domain.ServiceUrls
import com.ixtenix.felis.core.config.domain.UserSupport
import com.ixtenix.felis.core.config.domain.VideoGallery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

object ConfigCompat {

	/**
	 * The caller's thread is held until the raw string arrives or the wait runs out.
	 */
	@JvmStatic
	fun getRawData(): String? =
		runBlockingWithTimeout {
			FelisCore.config.getRawData()
		}

	@JvmStatic
	fun getRawDataLiveData(): LiveData<String> =
		FelisCore.config.subscribeTo { config: Config ->
			config.getRawData()
		}

	@JvmStatic
	fun getAdsLiveData(): LiveData<Ads> =
		FelisCore.config.subscribeTo { config: Config ->
			config.getAds()
		}

	@JvmStatic
	fun getTimeStamp(): Long? =
		runBlockingWithTimeout {
			FelisCore.config.getTimeStamp()
		}

	@JvmStatic
	fun getUserSupport(): UserSupport? =
		runBlockingWithTimeout {
			FelisCore.config.getUserSupport()
		}

	@JvmStatic
	fun getServiceUrls(): ServiceUrls? =
		runBlockingWithTimeout {
			FelisCore.config.getServiceUrls()
		}

	@JvmStatic
	fun getDeviceInfo(): DeviceInfo? =
		runBlockingWithTimeout {
			FelisCore.config.getDeviceInfo()
		}

	@JvmStatic
	fun getDeviceInfoLiveData(): LiveData<DeviceInfo> =
		FelisCore.config.subscribeTo { config: Config ->
			config.getDeviceInfo()
		}

	@JvmStatic
	fun getNativeAppConfig(): NativeAppConfig? =
		runBlockingWithTimeout {
			FelisCore.config.getNativeAppConfig()
		}

	@JvmStatic
	fun getGeneral(): General? =
		runBlockingWithTimeout {
			FelisCore.config.getGeneral()
		}

	@JvmStatic
	fun getVideoGallery(): VideoGallery? =
		runBlockingWithTimeout {
			FelisCore.config.getVideoGallery()
		}

	/**
	 * Falls back to true when there is no analytics section, when the flag is null, or on a
	 * timeout, where the outer elvis turns the null from runBlockingWithTimeout into true.
	 */
	@JvmStatic
	fun isEventsBatchingEnabled(): Boolean =
		runBlockingWithTimeout {
			FelisCore.config.getAnalytics()?.isEventsBatchingEnabled ?: true
		} ?: true

	// Waits at most two seconds for the config; yields null on timeout
	private fun <T : Any?> runBlockingWithTimeout(block: suspend CoroutineScope.() -> T): T? =
		runBlocking {
			// A null returned by block itself looks the same to callers as a timeout.
			withTimeoutOrNull(timeMillis = 2000L, block = block)
		}

}
