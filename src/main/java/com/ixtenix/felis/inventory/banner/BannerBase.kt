/*
 * Shared banner logic: show and hide run on the main dispatcher inside the given scope, and
 * subclasses only supply how the ad SDK starts and stops banners inside a container. show
 * remembers the host container, finds its single FrameLayout child and starts the ad there. A
 * layout-change listener on the host reports the host's on-screen rectangle to the latest onResize
 * callback. hide detaches that listener and stops the ads. The host container, the listener and
 * the resize callback are shared by show, hide and subclasses, and are only changed from
 * main-dispatcher coroutines.
 */
package com.ixtenix.felis.inventory.banner

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.info.EnvironmentInfo
import com.ixtenix.inventory.api.O7Ads
import com.ixtenix.inventory.api.O7AdsShowCallback
import com.ixtenix.inventory.api.core.AdUnits

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A base implementation of Banner, which implements common logic.
 */
abstract class BannerBase(
    private val scope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
    private val o7Ads: O7Ads?,
    private val environmentInfo: EnvironmentInfo
) : Banner {
    /**
     * Last container passed to show; kept so hide and a later show can detach the listener from
     * it, and read by BannerImpl when aligning.
     */
    var bannerHostContainer: ViewGroup? = null
    /**
     * Starts as a no-op so layout events before the first show go nowhere; replaced on every show.
     */
    private var resizedCallback: ((Rect) -> Unit) = {}
    /**
     * Hooks each subclass implements to start or stop its kind of banner; the subclasses shown
     * return null when they have no O7Ads instance.
     */
    abstract fun O7Ads.start(
        container: ViewGroup,
        callback: O7AdsShowCallback
    ): Unit?
    abstract fun O7Ads.stop(): Unit?

    private val onLayoutChangedListener = View.OnLayoutChangeListener {
            // Fires after any layout of the host container, so both size changes and moves produce
            // a fresh on-screen rectangle.
            view, _, _, _, _, _, _, _, _ -> resizedCallback(getBoundingBox(view))
    }

    private fun getBoundingBox(boundingBox: View): Rect {
        val screenLocation = getScreenLocation(boundingBox)
        val left = screenLocation[0]
        val top = screenLocation[1]
        // A zero width falls back to the device screen width, while height gets no fallback.
        // Example: a view at screen (0, 1800) with width 0 and height 150 on a 1080-wide screen
        // gives Rect(0, 1800, 1080, 1950).
        val width = boundingBox.width.takeIf {it != 0}
            ?: environmentInfo.deviceInfo.screenProperties.width
        val height = boundingBox.height
        val right = left + width
        val bottom = top + height
        return Rect(left, top, right, bottom)
    }

    override fun hide() {
        // Runs on the main dispatcher because it touches views; detaching the listener first stops
        // resize reports for this container.
        scope.launch(mainDispatcher) {
            bannerHostContainer?.removeOnLayoutChangeListener(onLayoutChangedListener)
            o7Ads?.stop()
        }
    }

    /**
     * @param container view to which adjust the containing view to.
     * @param onResize when ad size changes, or when the host container moves.
     */
    override fun show(
        container: ViewGroup,
        onResize: (Rect) -> Unit,
        onClick: () -> Unit
    ) {
        scope.launch(mainDispatcher) {
            // Set before the listener is attached, so the first layout pass already reports to the
            // new callback.
            resizedCallback = onResize
            // Switching containers detaches the listener from the old one so it stops reporting
            // sizes.
            if (bannerHostContainer != container) {
                bannerHostContainer?.removeOnLayoutChangeListener(onLayoutChangedListener)
                bannerHostContainer = container
            }
            // The ad goes into the host's only child, which must be a FrameLayout; any other child
            // count or type yields null.
            val innerContainer = bannerHostContainer
                ?.takeIf { it.childCount == 1 }
                ?.getChildAt(0) as? FrameLayout
            if (innerContainer == null) {
                logger().error("Banner Host Container does not have a single FrameLayout child!")
            }
            // Attached even when the child check failed, so position tracking continues although
            // no ad is started.
            bannerHostContainer?.addOnLayoutChangeListener(onLayoutChangedListener)
            if(innerContainer != null) {
                // Only offline ad clicks are forwarded to onClick; every other callback is left
                // empty.
                o7Ads?.let {
                    it.start(
                        innerContainer,
                        object : O7AdsShowCallback {
                            override fun onAdShown(
                                adUnits: AdUnits,
                                adProviderId: String
                            ) {
                            }

                            override fun onAdWillShow(
                                adUnits: AdUnits,
                                adProviderId: String
                            ) {
                            }

                            override fun onAdClicked(
                                adUnits: AdUnits,
                                adProviderId: String
                            ) {
                            }

                            override fun onOfflineAdClicked(adUnits: AdUnits) {
                                onClick.invoke()
                            }

                            override fun onAdDismissed(
                                adUnits: AdUnits,
                                adProviderId: String,
                                canReward: Boolean
                            ) {
                            }

                            override fun onAdShowFailed(
                                adUnits: AdUnits,
                                adProviderId: String,
                                error: String
                            ) {
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * getLocationOnScreen fills index 0 with x and index 1 with y, in screen pixels.
     */
    private fun getScreenLocation(screenLocation: View): IntArray {
        val int = IntArray(2)
        screenLocation.getLocationOnScreen(int)
        return int
    }

}
