/*
 * Banner variant that reuses all show, hide and resize logic from BannerBase but starts and stops
 * the SDK's Ttftv banners instead of the regular ones.
 */
package com.ixtenix.felis.inventory.banner

import android.app.Activity
import android.view.ViewGroup

import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.felis.core.info.EnvironmentInfo
import com.ixtenix.inventory.api.O7Ads
import com.ixtenix.inventory.api.O7AdsShowCallback

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class TtfTvBannerImpl @Inject constructor(
    @MainCoroutineScope private val scope: CoroutineScope,
    @MainCoroutineDispatcher private val mainDispatcher: CoroutineDispatcher,
    private val o7Ads: O7Ads?,
    private val activity: Activity,
    environmentInfo: EnvironmentInfo
) : BannerBase(scope, mainDispatcher, o7Ads, environmentInfo) {

    /**
     * Alignment is a no-op here, so the container keeps whatever position its layout gives it.
     */
    override fun align(to: Banner.Alignment) {
    }

    /**
     * Like BannerImpl, this calls the injected o7Ads rather than the receiver and returns null
     * when there is none.
     */
    override fun O7Ads.start(container: ViewGroup, callback: O7AdsShowCallback): Unit? {
        return o7Ads?.startTtftvBanners(activity, container, callback)
    }

    override fun O7Ads.stop(): Unit? {
        return o7Ads?.stopTtftvBanners()
    }

}
