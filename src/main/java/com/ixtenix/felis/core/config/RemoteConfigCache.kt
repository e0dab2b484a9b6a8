/*
 * Holds the raw remote config string in storage and decides whether it is still fresh.
 * loadCachedConfig first runs the upgrade check, which wipes the cache, the metadata and service
 * discovery when the app version code has changed. isCacheValid combines the metadata timestamp,
 * an optional TTL override and any pending refresh reasons.
 */
package com.ixtenix.felis.core.config

import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.info.EnvironmentInfo
import com.ixtenix.felis.core.logger.LogMarker
import com.ixtenix.felis.core.networking.cache.StorageCache
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import dagger.Lazy
import javax.inject.Inject

private const val CACHE_KEY = "remoteConfig"
/**
 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
 */
private const val CACHE_TTL_MILLIS = 24 * 60 * 60 * 1000L

internal class RemoteConfigCache @Inject constructor(
  private val storageCache: StorageCache,
  private val metadata: RemoteConfigMetaStorage,
  private val environmentInfo: Lazy<EnvironmentInfo>,
  private val serviceDiscovery: Lazy<ServiceDiscoveryInternal>
) {

  private val logger = logger()
  /**
   * When null, isCacheValid falls back to CACHE_TTL_MILLIS.
   */
  private var maxCacheTimeOverride: Long? = null

  /**
   * Returns true only after clearing stale data, so the caller knows no cached config survived the
   * upgrade.
   */
  private suspend fun checkAppUpgrade(): Boolean {
    return if (environmentInfo.get().appVersionCode != metadata.versionCode) {
      logger.debug(LogMarker.remoteConfig, "App upgrade detected, remove config cache")
      storageCache.remove(CACHE_KEY)
      metadata.clear()
      serviceDiscovery.get().clear()
      true
    } else {
      false
    }
  }

  /**
   * The entry is stored with keepForever, and isCacheValid judges staleness separately from the
   * metadata.
   */
  suspend fun storeRawConfig(rawResponse: String) {
    storageCache.put(CACHE_KEY, rawResponse, keepForever = true)
  }

  fun setMaxCacheTime(maxCacheTime: Long?) {
    logger.debug(LogMarker.remoteConfig, "Override max config cache time to: $maxCacheTime")
    maxCacheTimeOverride = maxCacheTime
  }

  fun isCacheValid(): Boolean {
    val now = System.currentTimeMillis()
    val maxCacheTime = maxCacheTimeOverride ?: CACHE_TTL_MILLIS
    // Example: with an update 2 hours ago, the default TTL gives valid, while a 1-hour override
    // gives invalid. Any pending refresh reason makes it invalid regardless of age.
    return now - metadata.lastUpdate < maxCacheTime && metadata.pendingRefreshReasons.isEmpty()
  }

  @Suppress("TooGenericExceptionCaught")
  suspend fun loadCachedConfig(): String? {
    logger.debug(LogMarker.remoteConfig, "Start loading cache...")
    // Any throwable, including one from the upgrade check, is logged and turns into null.
    return try {
      if (checkAppUpgrade()) return null
      storageCache.get(CACHE_KEY)?.readContent().also {
        if (it != null) {
          logger.debug(LogMarker.remoteConfig, "Cache loaded")
        } else {
          logger.debug(LogMarker.remoteConfig, "Cache is empty")
        }
      }
    } catch (e: Throwable) {
      logger.error(LogMarker.remoteConfig, "Loading cache failed", e)
      null
    }
  }
}
