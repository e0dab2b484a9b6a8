/*
 * Shows adjustable banners through the ads SDK and reuses BannerBase for showing and hiding, with
 * the SDK's adjustable start and stop plugged in through the extension overrides. load starts a
 * preload on the main coroutine scope and passes the SDK result to the caller's callbacks. While
 * the lifecycle is resumed, it observes display safe-area changes and records the latest area. It
 * unregisters that observer on pause.
 */
package com.ixtenix.felis.inventory.banner

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.felis.core.info.EnvironmentInfo
import com.ixtenix.felis.legacy.DisplayObstructions
import com.ixtenix.inventory.api.O7Ads
import com.ixtenix.inventory.api.O7AdsLoadCallback
import com.ixtenix.inventory.api.O7AdsShowCallback
import com.ixtenix.inventory.api.core.AdUnits
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AdjustableBannerImpl @Inject constructor(
    @MainCoroutineScope private val scope: CoroutineScope,
    @MainCoroutineDispatcher private val mainDispatcher: CoroutineDispatcher,
    private val o7Ads: O7Ads?,
    private val activity: Activity,
    private val displayObstructions: DisplayObstructions,
    environmentInfo: EnvironmentInfo,
    lifecycle: Lifecycle
) :
    BannerBase(scope, mainDispatcher, o7Ads, environmentInfo), LifecycleObserver, AdjustableBanner {

    /**
     * Latest safe area reported by the observer; it is null until the first change after a resume
     * and is not cleared on pause.
     */
    private var safeArea: DisplayObstructions.SafeArea? = null

    private val safeAreaObserver = object : DisplayObstructions.Observer {
        override fun onSafeAreaChanged(safeArea: DisplayObstructions.SafeArea) {
            this@AdjustableBannerImpl.safeArea = safeArea
        }
    }

    init {
        lifecycle.addObserver(this)
    }

    override fun load(onLoad: () -> Unit, onFail: () -> Unit) {
        // If o7Ads is null, the coroutine still runs, but nothing is preloaded and neither
        // callback fires.
        scope.launch {
            o7Ads?.preloadAdjustableBanners(
                activity,
                object : O7AdsLoadCallback {
                    override fun onAdLoadFailed(adUnits: AdUnits) {
                        onFail()
                    }

                    override fun onAdLoaded(adUnits: AdUnits) {
                        onLoad()
                    }
                }
            )
        }
    }

    /**
     * Alignment requests have no effect on adjustable banners.
     */
    override fun align(to: Banner.Alignment) {
    }

    /**
     * These overrides ignore their receiver and call the injected o7Ads, so they return null
     * without doing anything when it is null.
     */
    override fun O7Ads.start(
        container: ViewGroup,
        callback: O7AdsShowCallback
    ) = o7Ads?.startAdjustableBanners(
        activity,
        container,
        callback
    )

    override fun O7Ads.stop() = o7Ads?.stopAdjustableBanners()

    /**
     * Paired with onResume so that the safe-area observer is only registered between a resume and
     * the next pause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun onPause() {
        displayObstructions.unregisterSafeAreaObserver(safeAreaObserver)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    internal fun onResume() {
        displayObstructions.registerSafeAreaObserver(safeAreaObserver)
    }
}
