/*
 * Describes the ad inventory that FelisInventory hands out for each activity, grouping its ad
 * units with availability and user-state hooks.
 */
package com.ixtenix.felis.inventory

import com.ixtenix.felis.inventory.banner.AdjustableBanner
import com.ixtenix.felis.inventory.banner.Banner
import com.ixtenix.felis.inventory.interstitial.Interstitial
import com.ixtenix.felis.inventory.mrec.MediumRectangle
import com.ixtenix.felis.inventory.nat.NativeInventory
import com.ixtenix.felis.inventory.rewarded.Rewarded
import com.ixtenix.inventory.api.o7.AdProviderService

interface Inventory {
    /**
     * Interstitial and rewarded are nullable, unlike the other units, so callers must handle their
     * absence.
     */
    val interstitial: Interstitial?
    val rewarded: Rewarded?
    val banner: Banner
    val adjustableBanner: AdjustableBanner
    val nativeInventory: NativeInventory
    val talkingTomAndFriendsTv: TalkingTomAndFriendsTv


    val available: Boolean
    fun isTransitionValid(from: String, to: String): Boolean

    @Deprecated("Leaking NavidAd functionality")
    val adProviderService: AdProviderService?

    interface TalkingTomAndFriendsTv {
        val interstitial: Interstitial
        val banner: Banner
        val mediumRectangle: MediumRectangle
    }

    /**
     * Callers report changes in paid-user status here, and the implementation decides how to
     * react.
     */
    fun onPaidUserChanged(isPaidUser: Boolean)
}
