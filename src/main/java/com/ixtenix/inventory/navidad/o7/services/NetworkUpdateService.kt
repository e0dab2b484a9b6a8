/*
 * Keeps a remotely fetched configuration fresh by running a repeating coroutine loop that fetches
 * it, saves it and waits before the next fetch. start, resume and cacheConfig decide whether to
 * cancel the loop and relaunch it, and stop cancels it. update performs one fetch and hands the
 * stream to saveConfiguration. saveConfiguration also records the version, user country, paid
 * state and update time in shared preferences. A change to any of those stored values, or an
 * elapsed refresh interval, makes the next start relaunch the loop at once.
 */
package com.ixtenix.inventory.navidad.o7.services

import android.content.Context
import com.ixtenix.inventory.api.o7.AppContextService
import com.ixtenix.inventory.api.o7.NetworkingService
import com.ixtenix.inventory.api.o7.networking.NetworkRequestType
import com.ixtenix.inventory.navidad.di.annotation.DefaultCoroutineScope
import java.io.InputStream
import java.util.Calendar
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

class NetworkUpdateService @Inject constructor(
        private val ctx: Context,
        internal val networkingService: NetworkingService,
        private val persistenceService: NavidadPersistenceService,
        private val appContextService: AppContextService,
        @DefaultCoroutineScope private val scope: CoroutineScope) {

    /**
     * Both intervals are in milliseconds and are replaced by the stored config's values in
     * readConfigIntervals when those values are non-null.
     */
    var retryIntervalMillis: Long = 60000L
    var refreshIntervalMillis: Long = 3600000L

    private val logger = LoggerFactory.getLogger("navidad")

    protected var job: Job? = null

    /**
     * Status codes handed to NetworkUtils.retry: every 3xx, every 5xx and 408.
     */
    private val invalidCodes : Set<Int> by lazy {
        (300..399).toSet() + (500..599).toSet() + 408
    }

    /**
     * Set to true at the start of update and set back to false on each of its exit paths and when
     * the loop ends; start and stop read it to avoid disturbing a fetch in progress.
     */
    private val isConfigLoading : AtomicBoolean = AtomicBoolean(false)


    /**
     * resume and firstRun each make the loop's next pass skip its fetch once; lastUpdateFailed,
     * retryFailed and the timestamp choose how long the loop waits after a failure.
     */
    private var resume: Boolean = false
    private var firstRun: Boolean = false
    private var lastUpdateFailed: Boolean = false
    private var retryFailed: Boolean = false
    private var lastUpdateFailedTimestamp: Long = 0

    fun start(forceUpdate: Boolean = false) {
        logger.debug("start($forceUpdate)")
        if(isConfigLoading.get()) {
            logger.debug("Network service is already updating, skipping request.")
            return
        }

        // A running loop is left alone unless something forces a refresh, so repeated calls do not
        // stack timers.
        if(forceUpdate || internalForceUpdate() || isUpdateTaskDone()) {
            job?.cancel()
            job = startCoroutineTimer()
        }
        //nothing is called if those are not true since timer is already running
    }

    fun resume() {
        resume = true
        // A missing config with no earlier failure means nothing has been fetched yet, so the flag
        // is cleared and no loop is started.
        if(!persistenceService.isConfigPresent() && !lastUpdateFailed) {
            logger.debug("Can't resume navidad with no configuration")
            resume = false
            return
        }
        start()
    }

    fun stop() {
        if(isConfigLoading.get()) {
            var retries = 0
            val maxRetries = 15

            // Blocks the calling thread for up to 16 sleeps of 100 ms (about 1.6 s) while a fetch
            // is running, then cancels regardless.
            while(true) {
                if(!isConfigLoading.get()) {
                    logger.debug("stop() - config loading finished in retry $retries")
                    break
                }
                runCatching {
                    TimeUnit.MILLISECONDS.sleep(100)
                }
                logger.debug("stop() - waiting for existing config load to finish")
                retries++
                if(retries > maxRetries) {
                    break
                }
            }
        }
        logger.debug("stop() - config load done. Cancelling job.")
        job?.cancel()
    }

    /**
     * Call this to load or reload configuration
     */
    fun cacheConfig() {
        logger.debug("cacheConfig()")
        // When no config is stored, this only logs and starts nothing.
        if(!persistenceService.isConfigPresent()) {
            logger.debug("First time loading navidad configuration")
        } else {
            scope.launch {
                persistenceService.cacheAndReturnCachedAdsConfig()
            }
            readConfigIntervals()
            // firstRun makes the first pass of the new loop skip the fetch, because the stored
            // config was just loaded into the cache.
            firstRun = true
            start()
        }
    }

    protected fun startCoroutineTimer() : Job {
        return scope.launch {
            logger.debug("startCoroutineTimer()")

            // A non-positive refresh interval means a single fetch and no loop.
            if (refreshIntervalMillis <= 0) {
                update()
                isConfigLoading.set(false)
                return@launch
            }

            while (true) {
                if (!isActive) {
                    isConfigLoading.set(false)
                    break
                }
                if (!resume && !firstRun) {
                    update()
                } else {
                    resume = false
                    firstRun = false
                }

                // after a failed update, wait from the failure time instead of the last successful update
                val elapsed = if (lastUpdateFailed) {
                    if (retryFailed) {
                        timeUntilNextUpdate(lastUpdateFailedTimestamp, retryIntervalMillis, Calendar.getInstance().timeInMillis)
                    } else {
                        timeUntilNextUpdate(lastUpdateFailedTimestamp, refreshIntervalMillis, Calendar.getInstance().timeInMillis)
                    }
                } else {
                    // Measures from the stored last-update time. If none is stored, that time is 0
                    // and the result is hugely negative, so delay returns immediately.
                    timeElapsedSinceLastUpdate()
                }
                logger.debug("Next update in $elapsed")
                delay(elapsed)
            }
        }
    }

    private fun readConfigIntervals() {
        logger.debug("readConfigIntervals()")

        // Runs after each save, so a newly fetched config sets the wait before the next pass.
        refreshIntervalMillis = persistenceService.config?.refreshIntervalMilliseconds ?: refreshIntervalMillis
        retryIntervalMillis = persistenceService.config?.retryIntervalMilliseconds ?: retryIntervalMillis
    }

    /**
     * A missing, completed or cancelled job counts as done, which lets start launch a new loop.
     */
    protected fun isUpdateTaskDone() : Boolean {
        val job = this.job
        return if(job == null) {
            true
        } else {
            job.isCompleted || job.isCancelled
        }
    }

    protected fun internalForceUpdate(): Boolean {
        if (navidadChanged()) {
            return true
        }

        if(countryChanged()) {
            return true
        }

        if (paidUserStateChanged()) {
            return true
        }

        // The helper returns the time remaining, not the time elapsed, so zero or less means the
        // refresh interval has already passed.
        return if (timeElapsedSinceLastUpdate() <= 0)
            true
        else
            false
    }

    suspend fun update(){
        coroutineScope {
            logger.debug("update()")
            isConfigLoading.set(true)

            // runCatching also catches cancellation of the fetch; that case is flagged through
            // retryFailed below rather than propagated.
            val result = runCatching {
                NetworkUtils.retry(invalidCodes, retryIntervalMillis, appContextService, ::onError) {
                    networkingService.fetch( NetworkRequestType.GET, ENDPOINT, null, QUERY_PARAMS, HEADERS, MAGIC)
                }
            }

            val exception = result.exceptionOrNull()
            if(exception != null) {
                //called on network or cancellation exception
                lastUpdateFailed = true
                lastUpdateFailedTimestamp = Calendar.getInstance().timeInMillis
                if (exception is CancellationException) {
                    // Only a cancelled fetch selects the shorter retry interval for the next wait;
                    // other failures wait a full refresh interval from the failure time.
                    retryFailed = true
                }
                isConfigLoading.set(false)
                return@coroutineScope
            }

            // If the scope was cancelled after a successful fetch, nothing is saved and the
            // failure flags keep their previous values.
            if(!isActive) {
                isConfigLoading.set(false)
                logger.debug("Update canceled")
                return@coroutineScope
            }

            lastUpdateFailed = false
            retryFailed = false
            val data = result.getOrNull() ?: run {
                isConfigLoading.set(false)
                return@coroutineScope
            }

            // use closes the stream after saving, even if saving throws.
            data.use {
                saveConfiguration(it)
            }

            isConfigLoading.set(false)
        }
    }

    private fun onError(attemptNumber: Int, httpStatusCode: Int, exception: Exception?) {
        logger.error("Navidad #$attemptNumber attempt failed to retrieve configuration with $httpStatusCode :", exception)
    }

    suspend fun saveConfiguration(data: InputStream) {
        logger.debug("saveConfiguration()")
        persistenceService.saveAndReturnSavedAdsConfig(data)
        // The intervals are read after the new config is saved, and the update time is written
        // last, so the next wait is computed from this save.
        readConfigIntervals()
        if(navidadChanged()) {
            saveNavidadVersion()
        }
        if(countryChanged()) {
            saveCountryCode()
        }
        if(paidUserStateChanged()) {
            saveIsPaidUser()
        }
        saveLastUpdateTime()
    }

    /**
     * Writes with apply, which returns before the write reaches disk; the returned value is the
     * stored epoch time in milliseconds.
     */
    protected fun saveLastUpdateTime() : Long {
        val lastUpdateTime = Calendar.getInstance().timeInMillis
        val sharedPref = ctx.getSharedPreferences(NAVIDAD_FILE, Context.MODE_PRIVATE)
        sharedPref.edit().putLong(NAVIDAD_LAST_CONFIG_UPDATE_PARAM, lastUpdateTime).apply()
        return lastUpdateTime
    }

    protected fun retrieveLastUpdateTime() : Long {
        val sharedPref = ctx.getSharedPreferences(NAVIDAD_FILE, Context.MODE_PRIVATE)
        // Returns 0 when no update was ever recorded, which makes the computed wait negative and
        // forces a refresh.
        return if(sharedPref.contains(NAVIDAD_LAST_CONFIG_UPDATE_PARAM)) {
            sharedPref.getLong(NAVIDAD_LAST_CONFIG_UPDATE_PARAM, 0)
        } else {
            0L
        }
    }

    protected fun navidadChanged(): Boolean {
        // True whenever the stored version differs from the built-in one, including when no
        // version is stored.
        return NAVIDAD_VERSION != retrieveNavidadVersion()
    }

    protected fun saveNavidadVersion() {
        ctx.getSharedPreferences(NAVIDAD_FILE, Context.MODE_PRIVATE).run {
            edit().putString(NAVIDAD_VERSION_PARAM, NAVIDAD_VERSION).apply()
        }
    }

    fun retrieveNavidadVersion(): String? {
        ctx.getSharedPreferences(NAVIDAD_FILE, Context.MODE_PRIVATE).run {
            return if (contains(NAVIDAD_VERSION_PARAM)) getString(NAVIDAD_VERSION_PARAM, null) else null
        }
    }

    protected fun countryChanged(): Boolean {
        return appContextService.getUserCountry() != retrieveCountryCode()
    }

    protected fun saveCountryCode() {
        ctx.getSharedPreferences(NAVIDAD_FILE, Context.MODE_PRIVATE).run {
            edit().putString(NAVIDAD_COUNTRY_CODE_PARAM, appContextService.getUserCountry()).apply()
        }
    }

    protected fun retrieveCountryCode(): String? {
        ctx.getSharedPreferences(NAVIDAD_FILE, Context.MODE_PRIVATE).run {
            return if (contains(NAVIDAD_COUNTRY_CODE_PARAM)) getString(NAVIDAD_COUNTRY_CODE_PARAM, null) else null
        }
    }

    private fun paidUserStateChanged(): Boolean {
        // retrieveIsPaidUser returns null when nothing is stored, so the first comparison always
        // reports a change and causes the state to be saved.
        return appContextService.isPaidUser() != retrieveIsPaidUser()
    }

    private fun saveIsPaidUser() {
        ctx.getSharedPreferences(NAVIDAD_FILE, Context.MODE_PRIVATE).run {
            edit().putBoolean(NAVIDAD_PAID_USER_PARAM, appContextService.isPaidUser()).apply()
        }
    }

    private fun retrieveIsPaidUser(): Boolean? {
        ctx.getSharedPreferences(NAVIDAD_FILE, Context.MODE_PRIVATE).run {
            return if (contains(NAVIDAD_PAID_USER_PARAM)) {
                getBoolean(NAVIDAD_PAID_USER_PARAM, false)
            } else null
        }
    }

    /**
     * The result is the time remaining, duration − (current − since). Example: since 1,000,000,
     * duration 3,600,000, current 1,600,000 gives 3,000,000 ms.
     */
    protected fun timeUntilNextUpdate(since: Long, duration: Long, current: Long) : Long {
        return duration + timeElapsed(since, current)
    }

    protected fun timeElapsedSinceLastUpdate() : Long {
        return timeUntilNextUpdate(retrieveLastUpdateTime(), refreshIntervalMillis, Calendar.getInstance().timeInMillis)
    }

    /**
     * Returns since − current, which is negative when since lies in the past.
     */
    protected fun timeElapsed(since: Long, current: Long = Calendar.getInstance().timeInMillis): Long {
        return since - current
    }

    companion object {
        private val ENDPOINT = "/rest/nC/v1"
        private val MAGIC = "YOUR_NAVIDAD_API_KEY"
        private val NAVIDAD_VERSION = "3.2.6"
        private val NAVIDAD_VERSION_PARAM = "version"
        private val NAVIDAD_FILE = "com.ixtenix.inventory.navidad"
        private val NAVIDAD_COUNTRY_CODE_PARAM = "country_code"
        private val NAVIDAD_LAST_CONFIG_UPDATE_PARAM = "last_config_update"
        private val NAVIDAD_PAID_USER_PARAM = "paid_user"

        private val HEADERS: Map<String, String> by lazy {
            mapOf(
                "Accept" to "application/json",
                "Content-Type" to "application/json"
            )
        }

        /**
         * Sends the built-in version with each fetch; it is the same value that navidadChanged
         * compares against.
         */
        private val QUERY_PARAMS: Map<String, String> by lazy {
            mapOf(
                "nALV" to NAVIDAD_VERSION
            )
        }
    }
}
