/*
 * Loads advertising ID info in a coroutine on the main dispatcher whenever the process resumes,
 * and lets callers wait for it. A CountDownLatch gates requireAdvertisingIdInfo: each refresh
 * releases the old latch and installs a new one, which the launched job counts down once info is
 * loaded or found unavailable. ON_PAUSE marks the data stale so that the next ON_RESUME reloads
 * it. Each completed load also reports the limit-ad-tracking state to the consent listener.
 */
package com.ixtenix.compliance.core.data.internal

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.ixtenix.compliance.api.data.AdvertisingIdInfo
import com.ixtenix.compliance.core.collector.SystemConsentStatusListener
import com.ixtenix.felis.advertisingid.AdvertisingIdRetriever
import com.ixtenix.felis.core.di.FelisCoreComponent

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

internal class SystemDataController(
    private val systemConsentStatusListener: SystemConsentStatusListener,
    private val context: Context
) : SystemDataProvider,
    CoroutineScope,
    LifecycleObserver {

    private var advertisingIdInfoLatch = CountDownLatch(1)
    private val log = LoggerFactory.getLogger("O7Compliance")
    /**
     * Null when no AdvertisingIdRetriever implementation is provided, which the refresh job
     * checks.
     */
    private val advertisingIdRetriever =
        FelisCoreComponent.instance.loader.loadImplementation(AdvertisingIdRetriever::class.java)

    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Starts true so that the first refresh from init runs, and it is reset to true on every
     * pause.
     */
    var shouldRefreshAdvertisingId = true
    override var advertisingIdInfo: AdvertisingIdInfo? = null
        @Synchronized get
        private set

    init {
        // Observes process lifecycle events and then loads immediately, without waiting for the
        // first ON_RESUME.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        refreshAdvertisingIdInfo()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        shouldRefreshAdvertisingId = true
    }

    override suspend fun requireAdvertisingIdInfo(): AdvertisingIdInfo? {
        return withContext(Dispatchers.IO) {
            // Takes a local copy so that the latch awaited and counted down stays the same one
            // even if a refresh swaps the field meanwhile.
            val latch = advertisingIdInfoLatch
            try {
                // Waits at most 2 seconds. On timeout the latch is released so that later callers
                // return at once, and the info currently held is returned, possibly null.
                if (latch.await(2, TimeUnit.SECONDS).not()) {
                    latch.countDown()
                }
            } catch (e: InterruptedException) {
                log.error("Advertising info interrupted", e)
            }
            log.debug("Advertising info = {}", advertisingIdInfo)
            advertisingIdInfo
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun refreshAdvertisingIdInfo() {
        if (!shouldRefreshAdvertisingId) {
            return
        }
        shouldRefreshAdvertisingId = false
        // Releasing the old latch wakes any pending waiters, and they get the info from the
        // previous load.
        advertisingIdInfoLatch.countDown()
        // initialize again after ON_PAUSE
        advertisingIdInfoLatch = CountDownLatch(1)

        launch {
            val retriever = advertisingIdRetriever
            if (retriever == null) {
                log.info("Skip loading advertising ID, implementation is not provided.")
                advertisingIdInfoLatch.countDown()
                // there is no point of continuing
                return@launch
            }

            val info = retriever.retrieveInfo(context)
            advertisingIdInfo = info?.let { AdvertisingIdInfo(id = it.id, isLimitAdTrackingEnabled = it.isLimitAdTrackingEnabled) }
            // Missing info is reported to the listener as limited tracking enabled.
            systemConsentStatusListener.onSystemConsentStatusCollected(advertisingIdInfo?.isLimitAdTrackingEnabled ?: true)
            log.debug("Advertising info = {}", advertisingIdInfo)

            advertisingIdInfoLatch.countDown()
        }
    }
}
