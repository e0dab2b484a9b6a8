/*
 * Adapts the NewsProvider cross-promo feed to the FullpageAdProviderProxy interface for
 * interstitials. load stores the callback, initialises NewsProvider once with an inner listener
 * and then fetches, and the listener turns NewsProvider events into callback calls. show reports
 * the ad as shown, pauses the engine when isUnityEngine() is true and asks NewsProvider to display
 * it; onWillClose or onShowFailed resumes the engine. Events go to whatever callback the latest
 * load stored, and before any load they are dropped.
 */
package com.ixtenix.engine.adapter

import android.app.Activity
import com.ixtenix.engine.EngineBinding
import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback
import com.ixtenix.inventory.api.adapter.FullpageAdProviderProxy
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors
import com.ixtenix.inventory.api.adapter.errors.AdRequestError
import com.ixtenix.inventory.api.adapter.errors.AdShowError
import com.ixtenix.promo.news.NewsProvider
import com.ixtenix.promo.news.OnNewsProvider

internal class InterstitialCrosspromoAdapter(private val engineBinding: EngineBinding) :
    FullpageAdProviderProxy {

    private var adapterProxyCallback: AdProviderProxyCallback? = null
    /**
     * Limits NewsProvider.init to the first load of this adapter, so later loads only fetch. The
     * first listener still reaches the newest callback because it reads the outer field.
     */
    private var isInitialised: Boolean = false

    override fun setup(activity: Activity) {
        // nothing to setup
    }

    override fun load(activity: Activity, adapterProxyCallback: AdProviderProxyCallback) {
        this.adapterProxyCallback = adapterProxyCallback
        if (!isInitialised) {
            NewsProvider.init(activity, CrosspromoAdListener())
            isInitialised = true
        }
        NewsProvider.fetch()
    }

    override fun show(activity: Activity) {
        adapterProxyCallback?.adShown()
        // Paired with resumeEngine in onWillClose and onShowFailed.
        if (engineBinding.isUnityEngine()) engineBinding.pauseEngine()
        NewsProvider.show()
    }

    override fun clean() {
        // nothing to clean
    }

    private inner class CrosspromoAdListener : OnNewsProvider {

        override fun onReadyToShow(loaded: Boolean) {
            if (loaded) {
                adapterProxyCallback?.adLoaded()
            } else {
                // A not-ready result is reported as SDK_INTERNAL_ERROR, while onLoadFailed uses
                // OTHER.
                adapterProxyCallback?.adLoadFailed(
                    AdRequestError(
                        AdAdapterLoadErrors.SDK_INTERNAL_ERROR,
                        "Ad not ready to show"
                    )
                )
            }
        }

        override fun onWillClose() {
            adapterProxyCallback?.adClosed()
            if (engineBinding.isUnityEngine()) engineBinding.resumeEngine()
        }

        override fun onAdShowSuccess() {
            adapterProxyCallback?.adImpression()
        }

        override fun onLoadFailed() {
            adapterProxyCallback?.adLoadFailed(
                AdRequestError(
                    AdAdapterLoadErrors.OTHER,
                    "Ad failed to load"
                )
            )
        }

        override fun onShowFailed() {
            adapterProxyCallback?.adShowFailed(
                AdShowError(
                    AdAdapterShowErrors.OTHER,
                    "Ad failed to show"
                )
            )
            if (engineBinding.isUnityEngine()) engineBinding.resumeEngine()
        }

        override fun onNewsClick() {
            adapterProxyCallback?.adClicked()
        }
    }
}
