/*
 * Standard banner that places the host container at the top or bottom of a ConstraintLayout parent
 * and starts the SDK's regular banners through the injected O7Ads. It registers itself with the
 * lifecycle at construction. The lifecycle then drives a safe-area observer: it is registered on
 * resume, unregistered on pause, and stores the latest safe area reported by DisplayObstructions.
 * Alignment changes run on the main dispatcher like show and hide in the base class.
 */
package com.ixtenix.felis.inventory.banner

import android.app.Activity
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.felis.core.info.EnvironmentInfo
import com.ixtenix.felis.legacy.DisplayObstructions
import com.ixtenix.inventory.api.O7Ads
import com.ixtenix.inventory.api.O7AdsShowCallback

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BannerImpl @Inject constructor(
    @MainCoroutineScope private val scope: CoroutineScope,
    @MainCoroutineDispatcher private val mainDispatcher: CoroutineDispatcher,
    private val o7Ads: O7Ads?,
    private val activity: Activity,
    private val displayObstructions: DisplayObstructions,
    environmentInfo: EnvironmentInfo,
    lifecycle: Lifecycle,
) : BannerBase(scope, mainDispatcher, o7Ads, environmentInfo), LifecycleObserver {

    /**
     * Latest safe area; null until the first report after the observer is registered.
     */
    private var safeArea: DisplayObstructions.SafeArea? = null

    private val safeAreaObserver = object : DisplayObstructions.Observer {
        override fun onSafeAreaChanged(safeArea: DisplayObstructions.SafeArea) {
            this@BannerImpl.safeArea = safeArea
        }
    }

    /**
     * Registering here makes the lifecycle call onResume and onPause below through their
     * annotations.
     */
    init { lifecycle.addObserver(this) }

    override fun align(to: Banner.Alignment) {
        scope.launch(mainDispatcher) {
            bannerHostContainer?.also {
                when (to) {
                    Banner.Alignment.ALIGN_CHILD_TOP -> {
                        // The params are cast to ConstraintLayout.LayoutParams, so the container
                        // must sit in a ConstraintLayout; before any show there is no container
                        // and nothing happens. Top alignment pins the top to the parent and clears
                        // the bottom constraint so the two never conflict.
                        val params = it.layoutParams as ConstraintLayout.LayoutParams
                        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                        // Reassigning the params makes the view request a new layout with the
                        // changed constraints.
                        it.layoutParams = params
                    }

                    Banner.Alignment.ALIGN_CHILD_BOTTOM -> {
                        val params = it.layoutParams as ConstraintLayout.LayoutParams
                        params.topToTop = ConstraintLayout.LayoutParams.UNSET
                        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        it.layoutParams = params
                    }

                    else -> {}
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun onPause() {
        displayObstructions.unregisterSafeAreaObserver(safeAreaObserver)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    internal fun onResume() {
        displayObstructions.registerSafeAreaObserver(safeAreaObserver)
    }

    /**
     * The receiver is not used; the injected o7Ads is called, so the result is null when it is
     * absent.
     */
    override fun O7Ads.start(
        container: ViewGroup,
        callback: O7AdsShowCallback
    ): Unit? {
        return o7Ads?.startBanners(activity, container, callback)
    }

    override fun O7Ads.stop(): Unit? {
        return o7Ads?.stopBanners()
    }

}
