/*
 * Groups small threading helpers: a check that the caller is on the main thread, a timer that logs
 * how long a suspending call took, and a builder for fixed-size dispatchers, each backed by its
 * own thread pool.
 */
package com.ixtenix.felis.core.util

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Looper
import com.ixtenix.felis.base.utils.logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import org.slf4j.Marker
import java.util.concurrent.Executors

object ThreadUtils {
    /**
     * Throws IllegalStateException off the main thread.
     */
    fun checkMainThread() = check(isMainThread()) { "Must be called on main thread" }

    /**
     * Looper.isCurrentThread exists only from API 23; older releases compare threads.
     */
    private fun isMainThread(): Boolean = if (SDK_INT >= Build.VERSION_CODES.M)
        Looper.getMainLooper().isCurrentThread
    else
        Thread.currentThread() === Looper.getMainLooper().thread

    /**
     * Logs how long the suspending call took in milliseconds; if call throws, the finish line is
     * not logged.
     */
    suspend fun logWaitingTime(marker: Marker?, name: String, call: suspend () -> Unit) {
        val logger = logger()
        logger.debug(marker, "Waiting for $name...")
        // This is wall-clock time, so a clock change during the wait skews the reported duration.
        val start = System.currentTimeMillis()
        call()
        logger.debug(marker, "Waiting for $name finished, total waiting time: ${System.currentTimeMillis() - start} ms")
    }

    /**
     * Threads are named through NamedThreadFactory; the pool is never shut down here.
     */
    fun createDispatcher(name: String, numberOfThreads: Int): CoroutineDispatcher {
        // The default factory is handed to NamedThreadFactory together with name.
        val factory = Executors.defaultThreadFactory()
        // newFixedThreadPool throws IllegalArgumentException when numberOfThreads is below 1.
        return Executors.newFixedThreadPool(
            numberOfThreads, NamedThreadFactory(name, factory)
        ).asCoroutineDispatcher()
    }
}
