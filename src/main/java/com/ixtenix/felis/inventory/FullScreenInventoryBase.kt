/*
 * Drives loading and showing of full-screen ads through O7Ads and reloads them automatically when
 * certain events happen. setUp must run first: it injects the fields, registers for lifecycle
 * events and subscribes to the ads config. load stores the caller's callbacks and calls
 * startLoading, which waits loadDelay and then calls the subclass's O7Ads.load on the main
 * dispatcher. The provider's results come back through adLoaded and adLoadFailed, and show results
 * through adShown, adDismissed and adShowFailed; each of these invokes the stored callbacks. Pause
 * cancels any pending load, and resume shifts the stored timestamps by the length of the pause.
 */
package com.ixtenix.felis.inventory

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineScope
import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.felis.core.info.EnvironmentInfoInternal
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.felis.errorreporting.FelisErrorReportingBreadcrumbType
import com.ixtenix.felis.inventory.di.InventoryComponent
import com.ixtenix.inventory.api.O7Ads
import com.ixtenix.inventory.api.O7AdsLoadCallback
import com.ixtenix.inventory.api.O7AdsShowCallback
import com.ixtenix.inventory.api.core.AdUnits
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class FullScreenInventoryBase : FullScreenInventoryInternal, LifecycleObserver, Session.Listener {

    @Inject
    internal lateinit var config: Config
    @Inject
    lateinit var activity: Activity
    @Inject
    lateinit var session: Session
    @Inject
    lateinit var environmentInfo: EnvironmentInfoInternal
    @Inject
    lateinit var connectivityObserver: ConnectivityObserver
    @Inject
    lateinit var lifecycle: Lifecycle

    @DefaultCoroutineScope
    @Inject
    lateinit var defaultScope: CoroutineScope
    @MainCoroutineScope
    @Inject
    lateinit var mainScope: CoroutineScope
    @Inject
    @MainCoroutineDispatcher
    lateinit var mainDispatcher: CoroutineDispatcher
    @Inject
    @JvmField
    var o7Ads: O7Ads? = null
    private var loaderJob: Job? = null

    private lateinit var adsConfigLiveData: LiveData<Ads>
    /**
     * Each config emission stores the new Ads value and tries a load. OnConfigurationAvailable is
     * in the default event set, so it loads whenever callbacks are already stored and the network
     * is up.
     */
    private val adsConfigObserver = Observer<Ads?> {
        adsConfig = it
        startLoading(AutoLoadEvent.OnConfigurationAvailable)
    }
    var adsConfig: Ads? = null

    /**
     * The timing values are in milliseconds. loadDelay is the wait before each load request, and
     * any positive showDelay makes show refuse.
     */
    abstract val defaultInitialWaitDuration: Long
    abstract val loadDelay: Long
    abstract val showDelay: Long
    abstract val autoLoadEventSet: Set<AutoLoadEvent>

    /**
     * Set to true once a load request has been issued on the main thread, and cleared by either
     * load result or by a new load call. While it is true, startLoading starts nothing.
     */
    internal val isNavidadLoading = AtomicBoolean()

    abstract val isLegacyAutoLoadAllowed: Boolean
    data class LoadCallback(
        val onLoad: () -> Unit,
        val onFail: () -> Unit,
    )
    data class ShowCallback(
        val onShow: (String) -> Unit,
        val onClose: (String, Boolean) -> Unit,
        val onFail: (String) -> Unit,
    )

    val timeStamp = TimeStamp()
    private val loadCallbackReference = AtomicReference<LoadCallback?>(null)
    private val showCallbackReference = AtomicReference<ShowCallback?>(null)

    /**
     * Subclasses map the generic load and show flow onto a concrete O7Ads call and its callback.
     */
    abstract fun O7Ads.load(activity: Activity?, callback: O7AdsLoadCallback): Unit?
    abstract fun O7Ads.show(activity: Activity?, callback: O7AdsShowCallback): Unit?

    abstract fun Session.setCurrentScene()

    /**
     * Records that load was requested while offline, so the connectivity listener retries a single
     * time once the network returns.
     */
    private var loadOnNoConnectivity: Boolean = false

    enum class AutoLoadEvent {
        OnLoadStart,
        OnLoadFailed,
        OnNewSession,
        OnResume,
        OnShowFinish,
        OnNetworkAvailable,
        OnConfigurationAvailable
    }

    /**
     * Nothing is loaded here; loading only starts through the callback overload.
     */
    override fun load(context: Context) {
//        no-op
    }

    fun currentTime(): Long = Calendar.getInstance().timeInMillis

    override fun load(onLoad: () -> Unit, onFail: () -> Unit) {
        // Clearing the flag first lets the startLoading call below proceed. Cancelling loaderJob
        // only stops a job that is still in its delay, because the load call itself runs in a
        // separate mainScope coroutine.
        if (isNavidadLoading.getAndSet(false)) {
            // cancel navidad, by cancelling the coroutine
            loaderJob?.cancel()
        }

        // Replaces any earlier callbacks; later results go only to the latest caller.
        loadCallbackReference.set(LoadCallback(onLoad, onFail))

        loadOnNoConnectivity = !connectivityObserver.isNetworkAvailable()

        startLoading()
    }

    // Return true if ad will be shown, false otherwise
    override fun show(
        onShow: (String) -> Unit,
        onClose: (String, Boolean) -> Unit,
        onFail: (String) -> Unit,
    ): Boolean {
        // A showDelay of, say, 1 makes every call return false without showing anything.
        if (showDelay > 0) {
            return false
        }

        showCallbackReference.set(ShowCallback(onShow, onClose, onFail))
        // True is returned right after posting to the main dispatcher, so the real outcome arrives
        // later through the stored ShowCallback.
        mainScope.launch(mainDispatcher) {
            o7Ads?.let {
                it.show(activity, object : O7AdsShowCallback {
                    override fun onAdWillShow(adUnits: AdUnits?, adProviderId: String) {

                    }

                    override fun onAdShown(adUnits: AdUnits?, adProviderId: String) {
                        adShown(adUnits, adProviderId)
                    }

                    override fun onAdDismissed(
                        adUnits: AdUnits?,
                        adProviderId: String,
                        canReward: Boolean
                    ) {
                        adDismissed(adProviderId, canReward)
                    }

                    override fun onAdClicked(adUnits: AdUnits?, adProviderId: String) {
                    }

                    override fun onAdShowFailed(
                        adUnits: AdUnits?,
                        adProviderId: String,
                        error: String?
                    ) {
                        adShowFailed(adProviderId)
                    }

                    override fun onOfflineAdClicked(adUnits: AdUnits?) {
                    }

                })
            }
        }
        return true
    }

    private val connectivityListener = object : ConnectivityObserver.OnNetworkAvailableListener {
        override fun onNetworkAvailable() {
            // Clearing the flag before loading makes repeated network notifications trigger at
            // most one retry per offline load request.
            if (loadOnNoConnectivity) {
                loadOnNoConnectivity = false
                startLoading(AutoLoadEvent.OnNetworkAvailable)
            }
        }
    }

    internal fun adShown(adUnits: AdUnits?, adProviderId: String) {
        FelisErrorReporting.addMetadata("O7", "lastShownAdProvider", adProviderId)
        // Uses "full-screen" in the breadcrumb when either adUnits or its type is null.
        val adNameStr = adUnits?.type?.id ?: "full-screen"
        FelisErrorReporting.reportBreadcrumbWithMetadata(
            "$adNameStr ad shown",
            mapOf(
                "adProviderId" to adProviderId
            ),
            FelisErrorReportingBreadcrumbType.Manual
        )

        session.setCurrentScene()

        showCallbackReference.get()?.onShow?.invoke(adProviderId)
    }

    internal fun adDismissed(adProviderId: String, canReward: Boolean) {
        // Epoch milliseconds, kept for subclasses and shifted by addPausedDuration on resume.
        timeStamp.dismissed = currentTime()
        showCallbackReference.get()?.onClose?.invoke(adProviderId, canReward)

        // Reloading after a show only happens in legacy auto-load mode, and even then only if the
        // subclass lists OnShowFinish.
        if (isLegacyAutoLoadAllowed) {
            startLoading(AutoLoadEvent.OnShowFinish)
        }
    }

    internal fun adShowFailed(adProviderId: String) {
        showCallbackReference.get()?.onFail?.invoke(adProviderId)
        if (isLegacyAutoLoadAllowed) {
            startLoading(AutoLoadEvent.OnShowFinish)
        }
    }

    internal fun adLoaded() {
        isNavidadLoading.set(false)
        timeStamp.loaded = currentTime()

        loadCallbackReference.get()?.onLoad?.invoke()
    }

    internal fun adLoadFailed() {
        isNavidadLoading.set(false)
        timeStamp.loadFailed = currentTime()

        loadCallbackReference.get()?.onFail?.invoke()

        // Retries only if the subclass's autoLoadEventSet contains OnLoadFailed; otherwise no
        // automatic retry happens.
        startLoading(AutoLoadEvent.OnLoadFailed)
    }

    /**
     * Holds epoch-millisecond timestamps where 0 means unset. paused is the time of the last
     * ON_PAUSE.
     */
    class TimeStamp {
        var loaded: Long = 0
        var dismissed: Long = 0
        var loadFailed: Long = 0

        var paused: Long = 0
        /**
         * Returns the pause length only for a timestamp set before the pause began. For example,
         * with paused=1000 and to=1500, a timestamp of 800 gains 500, while 0 or 1200 gain
         * nothing.
         */
        private fun addPauseConditionally(ts: Long, to: Long): Long =
            if (ts in 1 until paused) {
                to - paused
            } else {
                0L
            }

        /**
         * Moves pre-pause timestamps forward so time spent paused doesn't count toward any
         * interval measured from them.
         */
        internal fun addPausedDuration(to: Long) {
            if (paused > 0) {
                loaded += addPauseConditionally(loaded, to)
                dismissed += addPauseConditionally(dismissed, to)
                loadFailed += addPauseConditionally(loadFailed, to)
            }
        }

        internal fun resetOnNewSession() {
            loaded = 0
            dismissed = 0
            loadFailed = 0
            paused = 0
         }
    }

    /**
     * Returns the part of a window of length duration, starting at since, that is still left at
     * current, clamped to [0, duration]. For example, since=1000, duration=500 and current=1200
     * give 300; current=1600 gives 0.
     */
    fun timeElapsed(since: Long, duration: Long, current: Long) =
        min(max(since - current + duration, 0L), duration)

    override fun onNewSession() {
        // Cancels a load still waiting in its delay and clears all timestamps, so the new session
        // starts from unset times.
        loaderJob?.cancel()
        timeStamp.resetOnNewSession()
        if (isLegacyAutoLoadAllowed) {
            startLoading(AutoLoadEvent.OnNewSession)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun onStart() {
        // Session callbacks are only received between ON_START and ON_STOP.
        session.addListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    internal fun onResume() {
        // Must run before the reload so that timestamps already reflect the pause.
        timeStamp.addPausedDuration(currentTime())
        if (isLegacyAutoLoadAllowed) {
            startLoading(AutoLoadEvent.OnResume)
        }
        // Added on each resume and removed on each pause, so network-return retries only happen
        // while resumed.
        connectivityObserver.addListener(connectivityListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    internal fun onStop() {
        session.removeListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroy() {
        adsConfigLiveData.removeObserver(adsConfigObserver)
    }

    /**
     * Must be called before any other member is used. The lateinit fields, including
     * adsConfigLiveData used in onDestroy, are only assigned here.
     */
    override fun setUp(component: InventoryComponent) {
        component.inject(this)
        lifecycle.addObserver(this)

        // observeForever is not tied to a lifecycle owner, so config updates keep arriving until
        // the observer is removed on destroy, and each one triggers a load attempt.
        adsConfigLiveData = config.subscribeTo { it.getAds() }
        adsConfigLiveData.observeForever(adsConfigObserver)
        timeStamp.resetOnNewSession()
    }

    /**
     * Starts a load only when all of these hold: load has stored callbacks, a config has arrived,
     * the network is up, the event is in the default set or the subclass's set, no request is in
     * flight, and no loaderJob is still running.
     */
    internal fun startLoading(event: AutoLoadEvent = AutoLoadEvent.OnLoadStart) {
        if (loadCallbackReference.get() != null && adsConfig != null) {
            if (!connectivityObserver.isNetworkAvailable()) {
                return
            }

            if (defaultAutoLoadEventSet.contains(event) || autoLoadEventSet.contains(event)) {
                if (!isNavidadLoading.get()) {
                    // The job check and assignment are synchronized with stopLoadCycle, so
                    // concurrent callers can't launch two jobs or race a pause cancel.
                    synchronized(this) {
                        if (loaderJob == null || loaderJob?.isCompleted == true) {
                            loaderJob = defaultScope.launch {
                                // The delay runs on the default scope; the provider call is then
                                // posted to the main dispatcher.
                                delay(loadDelay)

                                mainScope.launch(mainDispatcher) {
                                    o7Ads?.let {
                                        it.load(activity, object : O7AdsLoadCallback {
                                            override fun onAdLoaded(adUnits: AdUnits) {
                                                adLoaded()
                                            }

                                            override fun onAdLoadFailed(adUnits: AdUnits) {
                                                adLoadFailed()
                                            }
                                        })
                                    }
                                    // Set after the load call returns, marking a request as in
                                    // flight until adLoaded or adLoadFailed clears it.
                                    isNavidadLoading.set(true)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These events can always trigger a load; the subclass's autoLoadEventSet adds to them.
     */
    private val defaultAutoLoadEventSet = setOf(
        AutoLoadEvent.OnLoadStart,
        AutoLoadEvent.OnNetworkAvailable,
        AutoLoadEvent.OnConfigurationAvailable
    )

    /**
     * On pause this records the pause time for addPausedDuration, cancels a job still waiting in
     * its delay, and stops listening for network changes until the next resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun stopLoadCycle() {
        synchronized(this) {
            timeStamp.paused = currentTime()
            loaderJob?.cancel()
            connectivityObserver.removeListener(connectivityListener)
        }
    }
}
