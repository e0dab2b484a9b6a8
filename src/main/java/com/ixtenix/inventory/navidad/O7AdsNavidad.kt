/*
 * Exposes one ad facade that forwards each public ad call to a pair of dependency-injected
 * controllers per ad slot: a selector that loads candidates and a display controller that shows,
 * hides or closes them. init must run first, because it builds the injection component that fills
 * every lateinit field, caches configuration and lets classpath providers register their
 * factories. Pause and resume fan out three ways: a property change event, the global
 * ForceStopCondition flag, and java.util.Observable notifications to registered lifecycle
 * observers. While selections are force-stopped, full-page, native, MREC and splash load requests
 * do not start selection; instead they register their selector as a lifecycle observer.
 */
package com.ixtenix.inventory.navidad

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixtenix.inventory.api.O7Ads
import com.ixtenix.inventory.api.O7AdsLoadCallback
import com.ixtenix.inventory.api.O7AdsShowCallback
import com.ixtenix.inventory.api.o7.AdProviderService
import com.ixtenix.inventory.api.o7.AnalyticsService
import com.ixtenix.inventory.api.o7.AppContextService
import com.ixtenix.inventory.api.o7.LegislationService
import com.ixtenix.inventory.api.o7.NetworkingService
import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayController
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdDisplayController
import com.ixtenix.inventory.navidad.ads.natives.NativeAdDisplayController
import com.ixtenix.inventory.navidad.ads.splash.SplashAdDisplayController
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService
import com.ixtenix.inventory.navidad.core.display.DisplayContext
import com.ixtenix.inventory.navidad.core.display.FullpageAdDisplayController
import com.ixtenix.inventory.navidad.core.selection.AdSelectorController
import com.ixtenix.inventory.navidad.core.selection.BaseAdSelectorController
import com.ixtenix.inventory.navidad.core.selection.O7AdsNavidadObserverManager
import com.ixtenix.inventory.navidad.core.selection.conditions.ForceStopCondition
import com.ixtenix.inventory.navidad.core.storage.observers.AdObserverActions
import com.ixtenix.inventory.navidad.core.storage.observers.ObserverUtil
import com.ixtenix.inventory.navidad.di.NavidadComponent
import com.ixtenix.inventory.navidad.di.annotation.Adjustable
import com.ixtenix.inventory.navidad.di.annotation.Default
import com.ixtenix.inventory.navidad.di.annotation.Ttftv
import com.ixtenix.inventory.navidad.logging.LogMarkers.BANNER
import com.ixtenix.inventory.navidad.logging.LogMarkers.COMMON
import com.ixtenix.inventory.navidad.logging.LogMarkers.INTERSTITIAL
import com.ixtenix.inventory.navidad.logging.LogMarkers.MREC
import com.ixtenix.inventory.navidad.logging.LogMarkers.NATIVE
import com.ixtenix.inventory.navidad.logging.LogMarkers.REWARDED
import com.ixtenix.inventory.navidad.logging.LogMarkers.SPLASH
import com.ixtenix.inventory.navidad.o7.services.NavidadPersistenceService
import com.ixtenix.inventory.navidad.o7.services.NetworkUpdateService
import com.ixtenix.inventory.navidad.spi.NavidadInventoryProvider
import java.beans.PropertyChangeSupport
import java.util.Observable
import java.util.Observer
import java.util.ServiceLoader
import javax.inject.Inject
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.slf4j.Marker

/**
 * Acts both as the ad entry point and as the Observable that lifecycle observers register with;
 * the same instance is handed to NavidadComponent, so injected collaborators can reach it.
 */
class O7AdsNavidad : Observable(), O7Ads, O7AdsNavidadObserverManager {
    private val logger: Logger = LoggerFactory.getLogger("navidad")
    /**
     * Created in init before the component is built and passed into it, so injected objects share
     * this instance and receive the pause and resume events fired below; reading it before init
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var propertyChangeSupport : PropertyChangeSupport

    /**
     * Passed to every NavidadInventoryProvider during init, so providers register against the same
     * services the injected controllers use.
     */
    @Inject lateinit var appServices: AppServices

    // Regular inventory
    @Inject
    @Adjustable.Banner
    lateinit var adjustableBannerAdSelectorController: AdSelectorController
    /**
     * Display half of the adjustable banner slot; the adjustable start method sets the activity on
     * the matching selector above before this controller shows.
     */
    @Inject
    @Adjustable.Banner
    lateinit var adjustableBannerAdDisplayController: BannerAdDisplayController

    /**
     * Each slot qualifier (Default, Adjustable, Ttftv) pairs one selector with one display
     * controller; the facade never mixes controllers from different qualifiers within a single
     * method.
     */
    @Inject
    @Default.Banner
    lateinit var defaultBannerAdSelectorController: AdSelectorController
    @Inject
    @Default.Banner
    lateinit var defaultBannerAdDisplayController: BannerAdDisplayController

    /**
     * Unlike banners, this selector is also cast to BaseAdSelectorController and registered as a
     * lifecycle observer when a load arrives during a force stop, so the injected object must be
     * of that type.
     */
    @Inject
    @Default.Interstitial
    lateinit var defaultInterstitialAdSelectorController: AdSelectorController
    @Inject
    @Default.Interstitial
    lateinit var defaultInterstitialAdDisplayController: FullpageAdDisplayController

    @Inject
    @Default.Native
    lateinit var defaultNativeAdSelectorController: AdSelectorController
    @Inject
    @Default.Native
    lateinit var defaultNativeAdDisplayController: NativeAdDisplayController

    @Inject
    @Default.Rewarded
    lateinit var defaultRewardedAdSelectorController: AdSelectorController
    @Inject
    @Default.Rewarded
    lateinit var defaultRewardedAdDisplayController: FullpageAdDisplayController

    /**
     * Splash, native, interstitial and rewarded selectors follow the same deferred-load rule as
     * the interstitial one.
     */
    @Inject
    @Default.Splash
    lateinit var defaultSplashAdSelectorController: AdSelectorController
    @Inject
    @Default.Splash
    lateinit var defaultSplashAdDisplayController: SplashAdDisplayController

    @Inject
    @Ttftv.Banner
    lateinit var ttftvBannerAdSelectorController: AdSelectorController
    @Inject
    @Ttftv.Banner
    lateinit var ttftvBannerAdDisplayController: BannerAdDisplayController

    @Inject
    @Ttftv.Interstitial
    lateinit var ttftvInterstitialAdSelectorController: AdSelectorController
    @Inject
    @Ttftv.Interstitial
    lateinit var ttftvInterstitialAdDisplayController: FullpageAdDisplayController

    @Inject
    @Ttftv.InlineBanner
    lateinit var ttftvInlineBannerAdSelectorController: AdSelectorController
    @Inject
    @Ttftv.InlineBanner
    lateinit var ttftvInlineBannerAdDisplayController: BannerAdDisplayController

    /**
     * MREC placement uses only the Ttftv-qualified pair; there is no Default MREC controller in
     * this class.
     */
    @Inject
    @Ttftv.Mrec
    lateinit var ttftvMrecAdSelectorController: AdSelectorController
    @Inject
    @Ttftv.Mrec
    lateinit var ttftvMrecAdDisplayController: MrecAdDisplayController

    // Other services
    @Inject
    lateinit var taskExecutorService: TaskExecutorService
    /**
     * Its lifecycle follows the client: started on config updates, stopped on pause, resumed on
     * resume.
     */
    @Inject
    lateinit var updateService: NetworkUpdateService
    @Inject
    lateinit var persistenceService: NavidadPersistenceService

    /**
     * Must be called once before any other method, since all injected fields stay uninitialized
     * until the inject call below completes.
     */
    override fun init(applicationContext: Context,
                      networkingService: NetworkingService,
                      legislationService: LegislationService,
                      analyticsService: AnalyticsService,
                      appContextService: AppContextService,
                      adProviderService: AdProviderService) {
        val LOG_MARKER = COMMON.marker
        logger.debug(LOG_MARKER, "- Enter")
        // Must exist before NavidadComponent.create, which receives it as a constructor argument.
        propertyChangeSupport = PropertyChangeSupport(this)

        // Injection here fills every @Inject field above; nothing later in init may touch them
        // before this line.
        NavidadComponent.create(applicationContext, networkingService, legislationService, analyticsService, appContextService, adProviderService, this, propertyChangeSupport).inject(this)

        // Runs after injection because updateService is itself injected.
        updateService.cacheConfig()

        // Runs last, so providers see a fully built AppServices.
        getNavidadAdProviders(appServices)
        logger.debug(LOG_MARKER, "- Exit")

    }

    /**
     * Fires the event first, then blocks new selections globally, then notifies Observable
     * observers, and finally stops network updates, so observers run while selections are already
     * marked stopped.
     */
    override fun onPause(activity: Activity) {
        val LOG_MARKER = COMMON.marker
        logger.debug(LOG_MARKER, "- Enter")

        // PropertyChangeSupport skips events only when the old and new values are equal and
        // non-null; a null old value means this event is always delivered to listeners.
        propertyChangeSupport.firePropertyChange("property-change-on-pause", null, activity)
        // From here on, load methods see isStopped() true and register their selector as an
        // observer instead of starting selection.
        ForceStopCondition.stopSelections()
        // Observable.notifyObservers does nothing unless the changed flag is set; the flag is
        // cleared again once observers are notified, so it must be set before each notification.
        setChanged()
        notifyObservers(AdObserverActions.CLIENT_LIFECYCLE_PAUSE)
        updateService.stop()
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * Mirrors onPause in reverse purpose: selections are resumed before observers are told, so any
     * observer that starts a selection on CLIENT_LIFECYCLE_RESUME finds isStopped() false.
     */
    override fun onResume(activity: Activity) {
        val LOG_MARKER = COMMON.marker
        logger.debug(LOG_MARKER, "- Enter")

        propertyChangeSupport.firePropertyChange("property-change-on-resume", null, activity)
        ForceStopCondition.resumeSelections()

        // Logged without a marker, unlike the surrounding enter and exit lines.
        logger.debug("Registered observers - {}", countObservers())
        setChanged()
        notifyObservers(AdObserverActions.CLIENT_LIFECYCLE_RESUME)
        updateService.resume()
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * Public entry that delegates to the same private helper the load methods use for deferred
     * registration.
     */
    override fun addLifecycleObserver(observer: Observer) {
        val LOG_MARKER = COMMON.marker
        logger.debug(LOG_MARKER, "- Enter")
        registerLifecycleObserver(observer)
        logger.debug(LOG_MARKER, "- Exit")
    }

    private fun registerLifecycleObserver(observer: Observer) {
        // Registration goes through ObserverUtil rather than Observable.addObserver, while removal
        // below calls deleteObserver directly.
        ObserverUtil.addObserverToObservable(this, observer)
        logger.debug("registerLifecycleObserver() - Observers - {}", countObservers())
    }

    /**
     * Observable.deleteObserver ignores an observer that was never added, so calling this twice is
     * harmless.
     */
    override fun deleteLifecycleObserver(observer: Observer) {
        val LOG_MARKER = COMMON.marker
        logger.debug(LOG_MARKER, "- Enter")
        deleteObserver(observer)
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * Sets the activity on the selector before showing, so the display controller works against
     * the current activity; the container is wrapped in a new DisplayContext on every call.
     */
    override fun startBanners(activity: Activity, container: ViewGroup, o7AdsShowCallback: O7AdsShowCallback?) {
        val LOG_MARKER = BANNER.marker
        logger.debug(LOG_MARKER, "- Enter")
        defaultBannerAdSelectorController.setActivity(activity)
        defaultBannerAdDisplayController.show(DisplayContext(container), activity, o7AdsShowCallback)
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * Starts selection only; nothing is shown until a start method is called with a container.
     */
    override fun preloadBanners(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback) {
        val LOG_MARKER = BANNER.marker
        logger.debug(LOG_MARKER, "- Enter")
        defaultBannerAdSelectorController.startSelection(activity, o7AdsLoadCallback)
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * Hides through the display controller only; the selector is not told to stop here.
     */
    override fun stopBanners() {
        val LOG_MARKER = BANNER.marker
        logger.debug(LOG_MARKER, "- Enter")
        defaultBannerAdDisplayController.hide()
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * Same activity-then-show order as startBanners, using the adjustable pair.
     */
    override fun startAdjustableBanners(activity: Activity, container: ViewGroup, o7AdsShowCallback: O7AdsShowCallback?) {
        val LOG_MARKER = BANNER.marker
        logger.debug(LOG_MARKER, "- Enter")
        adjustableBannerAdSelectorController.setActivity(activity)
        adjustableBannerAdDisplayController.show(DisplayContext(container), activity, o7AdsShowCallback)
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * Preload for the adjustable slot goes straight to selection, ignoring ForceStopCondition, as
     * all banner preloads do.
     */
    override fun preloadAdjustableBanners(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback) {
        val LOG_MARKER = BANNER.marker
        logger.debug(LOG_MARKER, "- Enter")
        adjustableBannerAdSelectorController.startSelection(activity, o7AdsLoadCallback)
        logger.debug(LOG_MARKER, "- Exit")
    }

    override fun stopAdjustableBanners() {
        val LOG_MARKER = BANNER.marker
        logger.debug(LOG_MARKER, "- Enter")
        adjustableBannerAdDisplayController.hide()
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * Ttftv banners share the banner log marker and the same set-activity-then-show sequence.
     */
    override fun startTtftvBanners(activity: Activity, container: ViewGroup, o7AdsShowCallback: O7AdsShowCallback?) {
        val LOG_MARKER = BANNER.marker
        logger.debug(LOG_MARKER, "- Enter")
        ttftvBannerAdSelectorController.setActivity(activity)
        ttftvBannerAdDisplayController.show(DisplayContext(container), activity, o7AdsShowCallback)
        logger.debug(LOG_MARKER, "- Exit")
    }

    override fun preloadTtftvBanners(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback) {
        val LOG_MARKER = BANNER.marker
        logger.debug(LOG_MARKER, "- Enter")
        ttftvBannerAdSelectorController.startSelection(activity, o7AdsLoadCallback)
        logger.debug(LOG_MARKER, "- Exit")
    }

    override fun stopTtftvBanners() {
        val LOG_MARKER = BANNER.marker
        logger.debug(LOG_MARKER, "- Enter")
        ttftvBannerAdDisplayController.hide()
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * Inline banners are a separate Ttftv pair, so hiding them leaves ordinary Ttftv banners
     * untouched.
     */
    override fun startTtftvInlineBanners(activity: Activity, container: ViewGroup, o7AdsShowCallback: O7AdsShowCallback?) {
        val LOG_MARKER = BANNER.marker
        logger.debug(LOG_MARKER, "- Enter")
        ttftvInlineBannerAdSelectorController.setActivity(activity)
        ttftvInlineBannerAdDisplayController.show(DisplayContext(container), activity, o7AdsShowCallback)
        logger.debug(LOG_MARKER, "- Exit")
    }

    override fun preloadTtftvInlineBanners(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback) {
        val LOG_MARKER = BANNER.marker
        logger.debug(LOG_MARKER, "- Enter")
        ttftvInlineBannerAdSelectorController.startSelection(activity, o7AdsLoadCallback)
        logger.debug(LOG_MARKER, "- Exit")
    }

    override fun stopTtftvInlineBanners() {
        val LOG_MARKER = COMMON.marker
        logger.debug(LOG_MARKER, "- Enter")
        ttftvInlineBannerAdDisplayController.hide()
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * When selections are force-stopped, the selector is registered as a lifecycle observer and
     * o7AdsLoadCallback is not passed to it; otherwise selection starts at once with the callback.
     */
    override fun loadInterstitial(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback) {
        val LOG_MARKER = INTERSTITIAL.marker
        logger.debug(LOG_MARKER, "- Enter")
        if (ForceStopCondition.isStopped()) {
            // The double cast throws ClassCastException if the injected selector is not a
            // BaseAdSelectorController that also implements Observer.
            registerLifecycleObserver ((defaultInterstitialAdSelectorController as BaseAdSelectorController<*>) as Observer)
        } else {
            defaultInterstitialAdSelectorController.startSelection (activity, o7AdsLoadCallback)
        }
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * Showing does not check ForceStopCondition; whether an ad is available is left to the display
     * controller.
     */
    override fun showInterstitial(activity: Activity, o7AdsShowCallback: O7AdsShowCallback?) {
        val LOG_MARKER = INTERSTITIAL.marker
        logger.debug(LOG_MARKER, "- Enter")
        defaultInterstitialAdDisplayController.show(activity, o7AdsShowCallback)
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * Same deferred-load branch as loadInterstitial, applied to the Ttftv interstitial selector.
     */
    override fun loadTtftvInterstitial(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback) {
        val LOG_MARKER = INTERSTITIAL.marker
        logger.debug(LOG_MARKER, "- Enter")
        if (ForceStopCondition.isStopped()) {
            registerLifecycleObserver((ttftvInterstitialAdSelectorController as BaseAdSelectorController<*>) as Observer)
        } else {
            ttftvInterstitialAdSelectorController.startSelection(activity, o7AdsLoadCallback)
        }
        logger.debug(LOG_MARKER, "- Exit")
    }

    override fun showTtftvInterstitial(activity: Activity, o7AdsShowCallback: O7AdsShowCallback?) {
        val LOG_MARKER = INTERSTITIAL.marker
        logger.debug(LOG_MARKER, "- Enter")
        ttftvInterstitialAdDisplayController.show(activity, o7AdsShowCallback)
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * Rewarded loads follow the interstitial rule: deferred registration when stopped, immediate
     * selection otherwise.
     */
    override fun loadRewarded(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback) {
        val LOG_MARKER = REWARDED.marker
        logger.debug(LOG_MARKER, "- Enter")
        if (ForceStopCondition.isStopped()) {
            registerLifecycleObserver ((defaultRewardedAdSelectorController as BaseAdSelectorController<*>) as Observer)
        } else {
            defaultRewardedAdSelectorController.startSelection (activity, o7AdsLoadCallback)
        }
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * Unlike the other show methods, the show callback here is non-nullable.
     */
    override fun showRewarded(activity: Activity, o7AdsShowCallback: O7AdsShowCallback) {
        val LOG_MARKER = REWARDED.marker
        logger.debug(LOG_MARKER, "- Enter")
        defaultRewardedAdDisplayController.show(activity, o7AdsShowCallback)
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * The load callback may be null here, and it is forwarded as-is to startSelection.
     */
    override fun loadNative(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback?) {
        val LOG_MARKER = NATIVE.marker
        logger.debug(LOG_MARKER, "- Enter")
        if (ForceStopCondition.isStopped()) {
            registerLifecycleObserver ((defaultNativeAdSelectorController as BaseAdSelectorController<*>) as Observer)
        } else {
            defaultNativeAdSelectorController.startSelection (activity, o7AdsLoadCallback)
        }
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * Reads readiness from the display controller, not the selector, so it reflects what show can
     * use right now.
     */
    override fun isNativeAdReady(): Boolean {
        val isAdReady = defaultNativeAdDisplayController.isAdReady

        logger.debug("isNativeAdReady() - isAdReady = {} - Exit", isAdReady)

        return isAdReady
    }

    /**
     * adViews maps string keys to the caller's views and is forwarded unchanged to the display
     * controller.
     */
    override fun showNative(activity: Activity, o7AdsShowCallback: O7AdsShowCallback?, adViews: Map<String, View>) {
        val LOG_MARKER = NATIVE.marker
        logger.debug(LOG_MARKER, "- Enter")
        defaultNativeAdDisplayController.show(activity, o7AdsShowCallback, adViews)
        logger.debug(LOG_MARKER, "- Exit")
    }

    override fun closeNative() {
        val LOG_MARKER = NATIVE.marker
        logger.debug(LOG_MARKER, "- Enter")
        defaultNativeAdDisplayController.closeAd()
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * MREC loading is routed to the Ttftv MREC selector and is deferred while selections are
     * force-stopped.
     */
    override fun loadMrec(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback) {
        val LOG_MARKER = MREC.marker
        logger.debug(LOG_MARKER, "- Enter")
        if (ForceStopCondition.isStopped()) {
            registerLifecycleObserver ((ttftvMrecAdSelectorController as BaseAdSelectorController<*>) as Observer)
        } else {
            ttftvMrecAdSelectorController.startSelection(activity, o7AdsLoadCallback)
        }
        logger.debug(LOG_MARKER, "- Exit")
    }

    override fun showMrec(activity: Activity, container: ViewGroup, o7AdsShowCallback: O7AdsShowCallback) {
        val LOG_MARKER = MREC.marker
        logger.debug(LOG_MARKER, "- Enter")
        // The MREC display controller takes the activity before the DisplayContext, the reverse of
        // the banner controllers' argument order.
        ttftvMrecAdDisplayController.show (activity, DisplayContext(container), o7AdsShowCallback)
        logger.debug(LOG_MARKER, "- Exit")
    }

    override fun closeMrec() {
        val LOG_MARKER = MREC.marker
        logger.debug(LOG_MARKER, "- Enter")
        ttftvMrecAdDisplayController.close()
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * Splash loads use the same deferred-registration branch as the other full-page formats.
     */
    override fun loadSplash(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback) {
        val LOG_MARKER = SPLASH.marker
        logger.debug(LOG_MARKER, "- Enter")
        if (ForceStopCondition.isStopped()) {
            registerLifecycleObserver ((defaultSplashAdSelectorController as BaseAdSelectorController<*>) as Observer)
        } else {
            defaultSplashAdSelectorController.startSelection (activity, o7AdsLoadCallback)
        }
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * Always returns null, so callers never get a View from this method; any splash display is up
     * to the display controller.
     */
    override fun showSplash(activity: Activity, o7AdsShowCallback: O7AdsShowCallback): View? {
        val LOG_MARKER = SPLASH.marker
        logger.debug(LOG_MARKER, "- Enter")
        defaultSplashAdDisplayController.show (activity, o7AdsShowCallback)
        return null
    }

    /**
     * Closes through the display controller only; the splash selector is not touched.
     */
    override fun closeSplash() {
        val LOG_MARKER = SPLASH.marker
        logger.debug(LOG_MARKER, "- Enter")
        defaultSplashAdDisplayController.closeAd()
        logger.debug(LOG_MARKER, "- Exit")
    }

    /**
     * ServiceLoader finds every NavidadInventoryProvider declared on the classpath and
     * instantiates them lazily while iterating; with none declared the loop does nothing, and a
     * provider that fails to load makes iteration throw ServiceConfigurationError.
     */
    internal fun getNavidadAdProviders(appServices: AppServices) {
        ServiceLoader.load(NavidadInventoryProvider::class.java).forEach {
            it.provideProxyFactories(appServices)
        }
    }

    /**
     * Restarts network updates with false as the argument; a config update only triggers this
     * restart and does not itself change selection state.
     */
    override fun appConfigUpdated() {
        val LOG_MARKER = COMMON.marker
        logger.debug(LOG_MARKER, "- Enter")
        updateService.start(false)
        logger.debug(LOG_MARKER, "- Exit")
    }

    // Wraps the block with enter/exit debug log lines
    private inline fun <R> logCrutch(logMarker: Marker = COMMON.marker, block: () -> R): R {
        // Logs exit only after block returns normally; if block throws, the exit line is skipped
        // and the exception propagates.
        logger.debug (logMarker, "- Enter")
        val result = block()
        logger.debug (logMarker, "- Exit")
        return result
    }
}
