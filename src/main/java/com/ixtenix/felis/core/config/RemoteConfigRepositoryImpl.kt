package com.ixtenix.felis.core.config

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.applicationstate.ApplicationState
import com.ixtenix.felis.core.config.analytics.RemoteConfigAnalyticsEvents
import com.ixtenix.felis.core.config.domain.ConfigEvent
import com.ixtenix.felis.core.config.domain.RefreshReason
import com.ixtenix.felis.core.config.dto.RemoteConfigData
import com.ixtenix.felis.core.config.mapping.RemoteConfigMapper
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineScope
import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher
import com.ixtenix.felis.core.info.EnvironmentInfo
import com.ixtenix.felis.core.info.uid.UidProvider
import com.ixtenix.felis.core.logger.LogMarker
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import com.ixtenix.felis.core.networking.util.JsonParser
import com.ixtenix.felis.core.networking.util.RetryException
import com.ixtenix.felis.core.util.LiveDataEvent
import com.ixtenix.felis.core.util.ThreadUtils
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RemoteConfigRepositoryImpl @Inject constructor(
    private val applicationState: ApplicationState,
    private val network: RemoteConfigDownloader,
    private val metadata: RemoteConfigMetaStorage,
    private val mapper: RemoteConfigMapper,
    private val jsonParser: JsonParser,
    private val connectivityObserver: ConnectivityObserver,
    private val cache: RemoteConfigCache,
    private val uidRetriever: Lazy<UidProvider>,
    private val environmentInfo: EnvironmentInfo,
    private val serviceDiscovery: Lazy<ServiceDiscoveryInternal>,
    private val analytics: Lazy<Analytics>,
    @DefaultCoroutineScope private val scope: CoroutineScope,
    @MainCoroutineDispatcher private val mainDispatcher: CoroutineDispatcher,
    @DefaultCoroutineDispatcher private val defaultDispatcher: CoroutineDispatcher,
) : RemoteConfigRepository, LifecycleObserver, ConnectivityObserver.OnNetworkAvailableListener {

    private val logger = logger()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onAppPause() {
        // The listener is only registered while in foreground, so regaining network in background
        // triggers no download.
        connectivityObserver.removeListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onAppResume() {
        connectivityObserver.addListener(this)
        // foreground trigger - refresh when the app comes to foreground
        refresh()
    }

    /**
     * Schedule refreshing with `reason`
     */
    private suspend fun performRefresh(reason: RefreshReason?, pendingLoad: Boolean) =
        withContext(defaultDispatcher) {
            if (reason != null) {
                metadata.editPendingRefreshReasons {
                    // only add new pending reasons
                    val lastIndex = metadata.pendingRefreshReasons.lastIndexOf(reason)
                    // A reason already queued is skipped, except when it sits at the head and a
                    // download is in progress: that head entry is removed once the current
                    // download succeeds, so a second copy keeps the newer request from being lost.
                    if (lastIndex == -1 || lastIndex == 0 && pendingLoad) {
                        add(reason)
                    }
                }
            }
        }

    /**
     * Refresh only if there are pending refresh reasons
     */
    private suspend fun refreshIfPending() = withContext(defaultDispatcher) {
        if (metadata.pendingRefreshReasons.isNotEmpty()) {
            refresh()
        }
    }

    private var refreshInProgress: Boolean = false

    private suspend fun applyGeneratedUid(config: ConfigRoot): Boolean {
        val uid = config.generatedUid
        if (uid != null) {
            logger.debug(LogMarker.remoteConfig, "Got generated UID from BE: '$uid'")
            uidRetriever.get().overrideUid(uid)
            refresh(RefreshReason.ForceRefresh)
            return true
        }
        return false
    }

    /**
     * Parse the `response`.
     *
     * Parsing is done in 2 steps:
     * 1. parse JSON from BE into [RemoteConfigData]
     * 2. map [RemoteConfigData] into domain object [ConfigRoot]
     *
     * @param response raw JSON response from BE
     * @return parsed config; throws if the response can't be parsed
     */
    private fun parseConfig(response: String): ConfigRoot {
        val dto = jsonParser.fromJson(RemoteConfigData::class.java, response)
            ?: error("Can't parse response from backend: $response")
        return mapper.toAppConfig(dto)
    }

    /**
     * Perform actual download operation.
     *
     * Download is skipped if a config is already loaded and the cache is still valid.
     */
    private suspend fun downloadConfig(): Boolean = withContext(defaultDispatcher) {
        // wait for cache to load first
        awaitInitJob()

        // if already loaded and cache is valid don't load again
        val cachedConfig = rawConfig
        // A loaded config with a valid cache counts as success, so pending reasons stay queued
        // until the cache expires.
        if (cachedConfig != null && cache.isCacheValid()) return@withContext true

        // oldest pending refresh reason
        val reason = metadata.pendingRefreshReasons.firstOrNull()

        events.postValue(ConfigEvent.DownloadStarted)

        // do actual server request and parse response
        val config: ConfigRoot
        // Only RetryException is handled here; other exceptions from the request reach the
        // launching scope.
        val (responseBaseUri, response) = try {
            network.downloadConfig(
                getConfig(),
                metadata.lastUpdate,
                reason,
            )
        } catch (retryException: RetryException) {
            logger().error(
                LogMarker.remoteConfig,
                "Error while downloading config response",
                retryException,
            )

            events.postValue(ConfigEvent.UpdateFailed(retryException))
            return@withContext false
        }
        // The timestamp is taken right after the response arrives, before parsing and storing, and
        // becomes lastUpdate only if every later step succeeds.
        val timestamp = System.currentTimeMillis()
        val responseBody = response.string()

        try {
            config = parseConfig(responseBody)
        } catch (e: Exception) {
            logger().error(LogMarker.remoteConfig, "Error while parsing config response", e)

            events.postValue(ConfigEvent.UpdateFailed(e))
            // log all parsing errors
            analytics.get().logEvent(RemoteConfigAnalyticsEvents.ParseError(responseBaseUri, e))
            // The full response body is logged only when this analytics group is active.
            if (analytics.get().isGroupActive("promo-error-details") == true) {
                analytics.get().logEvent(RemoteConfigAnalyticsEvents.ParseErrorDetails(responseBaseUri, e, responseBody))
            }
            return@withContext false
        }

        // if we got a generated UID, perform new config download, and ignore this one
        if (applyGeneratedUid(config)) return@withContext true

        // Memory is updated before the cache write, so if storing fails the in-memory config is
        // still new while metadata keeps the old lastUpdate.
        this@RemoteConfigRepositoryImpl.config = config
        rawConfig = responseBody
        if (analytics.get().isGroupActive("promo-error") == true) {
            // log successful config downloads
            analytics.get().logEvent(RemoteConfigAnalyticsEvents.DownloadSuccess())
        }

        try {
            // cache
            cache.storeRawConfig(responseBody)
        } catch (e: Exception) {
            logger.error(LogMarker.remoteConfig, "Saving cache failed", e)
            return@withContext false
        }

        try {
            // save metadata
            metadata.lastUpdate = timestamp
            metadata.versionCode = environmentInfo.appVersionCode
            if (reason != null) {
                // The head entry is the reason read before the request was sent, so removing the
                // first element clears exactly the reason this download served.
                metadata.editPendingRefreshReasons { removeFirst() }
            }
        } catch (e: Exception) {
            logger.error(LogMarker.remoteConfig, "Saving cache failed", e)
            return@withContext false
        }

        events.postValue(ConfigEvent.Update)

        true
    }

    /**
     * Job to load cached config The one that does initialize() method.
     *
     * Keep reference for awaiting.
     */
    private var initJob: Job? = null

    /**
     * Awaits for [initJob] if it exists and is running.
     */
    private suspend fun awaitInitJob() {
        initJob?.let {
            ThreadUtils.logWaitingTime(LogMarker.remoteConfig, "init cache") { it.join() }
        }
    }

    private var config: ConfigRoot? = null

    override suspend fun getConfig(): ConfigRoot? {
        awaitInitJob()
        return config
    }

    private val events = LiveDataEvent<ConfigEvent>()

    override fun getEvents(): LiveData<ConfigEvent> {
        return events
    }

    private var rawConfig: String? = null

    /**
     * Return raw body from last response config
     */
    override suspend fun getRawData(): String? {
        awaitInitJob()
        return rawConfig
    }

    override fun setMaxCacheTime(maxCacheTime: Long?) {
        cache.setMaxCacheTime(maxCacheTime)
    }

    /**
     * Cached config is loaded asynchronously, then the repository starts observing the app lifecycle.
     */
    override fun initialize() {
        // Callers suspend on this job until the cached config has been parsed, so they never see a
        // null config that is only not loaded yet.
        initJob = scope.launch {
            val cachedConfig = cache.loadCachedConfig()
            if (cachedConfig != null) {
                try {
                    config = parseConfig(cachedConfig)
                    rawConfig = cachedConfig
                } catch (e: Exception) {
                    logger.debug("Error parsing response: ", e)
                    // A cached body that does not parse is dropped entirely, so config and
                    // rawConfig never disagree and the next refresh downloads again.
                    config = null
                    rawConfig = null
                    analytics.get().logEvent(RemoteConfigAnalyticsEvents.ParseError(serviceDiscovery.get().getAppBaseUrl(), e))
                    if (analytics.get().isGroupActive("promo-error-details") == true) {
                        analytics.get().logEvent(RemoteConfigAnalyticsEvents.ParseErrorDetails(serviceDiscovery.get().getAppBaseUrl(), e, cachedConfig))
                    }
                }
            }
            // Cleared once loading finishes, so later awaits return at once instead of joining a
            // finished job.
            initJob = null
        }
        // The observer is added after the load is launched; the resume refresh then waits on
        // initJob inside downloadConfig.
        applicationState.lifecycle.addObserver(this)
    }

    override fun onNetworkAvailable() {
        refresh()
    }

    /**
     * Schedule refresh of the config with specified [reason]
     */
    override fun refresh(reason: RefreshReason?) {
        scope.launch(mainDispatcher) {
            // The flag is passed before it is checked, so a reason arriving while a download runs
            // can still be queued behind the in-flight one.
            performRefresh(reason, refreshInProgress)
            // Refreshes run on the main dispatcher, so this check-and-set of refreshInProgress is
            // not interleaved between launches; without it, overlapping calls would start parallel
            // downloads.
            if (refreshInProgress || !connectivityObserver.isNetworkAvailable()) return@launch
            refreshInProgress = true
            val success = try {
                downloadConfig()
            } finally {
                refreshInProgress = false
            }
            // if there are some pending refresh reasons left start load again immediately
            if (success) {
                // Only after success; on failure the reasons stay queued and wait for the next
                // foreground or network-available trigger instead of retrying in a tight loop.
                refreshIfPending()
            }
        }
    }

}
