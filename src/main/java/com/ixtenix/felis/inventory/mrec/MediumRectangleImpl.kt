/*
 * Runs a medium rectangle ad through the ads API, moving each call onto the main dispatcher in the
 * injected scope. Every method returns at once, and its work runs later in a coroutine. If the ads
 * instance is null, all three calls do nothing, and no callback ever fires. Load reports success
 * or failure, while show forwards only clicks.
 */
package com.ixtenix.felis.inventory.mrec

import android.app.Activity
import android.view.ViewGroup
import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.inventory.api.O7Ads
import com.ixtenix.inventory.api.O7AdsLoadCallback
import com.ixtenix.inventory.api.O7AdsShowCallback
import com.ixtenix.inventory.api.core.AdUnits
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MediumRectangleImpl @Inject constructor(
    @MainCoroutineScope private val scope: CoroutineScope,
    @MainCoroutineDispatcher private val mainDispatcher: CoroutineDispatcher,
    private val o7Ads: O7Ads?,
    private val activity: Activity
) : MediumRectangle {

    /**
     * Exactly one of onLoad or onFail runs, according to which callback the ads API invokes.
     */
    override fun load(onLoad: () -> Unit, onFail: () -> Unit) {
        scope.launch(mainDispatcher) {
            o7Ads?.loadMrec(
                activity,
                object : O7AdsLoadCallback {
                    override fun onAdLoaded(adUnits: AdUnits) {
                        onLoad()
                    }

                    override fun onAdLoadFailed(adUnits: AdUnits) {
                        onFail()
                    }
                }
            )
        }
    }

    /**
     * The ad is placed into the given container, and only click events reach the caller.
     */
    override fun show(container: ViewGroup, onClick: () -> Unit) {
        scope.launch(mainDispatcher) {
            o7Ads?.showMrec(
                activity,
                container,
                object : O7AdsShowCallback {
                    override fun onAdClicked(adUnits: AdUnits?, adProviderId: String?) {
                        onClick()
                    }

                    // Shown, will-show, dismissed, show-failed and offline-click events are
                    // received but ignored.
                    override fun onAdShown(adUnits: AdUnits?, adProviderId: String?) {
                    }

                    override fun onAdWillShow(adUnits: AdUnits?, adProviderId: String?) {

                    }

                    override fun onAdDismissed(
                        adUnits: AdUnits?,
                        adProviderId: String,
                        canReward: Boolean
                    ) {

                    }

                    override fun onAdShowFailed(
                        adUnits: AdUnits?,
                        adProviderId: String,
                        error: String
                    ) {

                    }

                    override fun onOfflineAdClicked(adUnits: AdUnits?) {

                    }
                }
            )
        }
    }

    /**
     * Asks the ads API to close the rectangle, on the main dispatcher like load and show.
     */
    override fun close() {
        scope.launch(mainDispatcher) {
            o7Ads?.closeMrec()
        }
    }
}
