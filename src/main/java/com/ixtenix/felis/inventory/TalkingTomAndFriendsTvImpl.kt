/*
 * Groups the TV-specific banner and interstitial, chosen by the TtfTvInventory qualifier, with a
 * medium rectangle to satisfy the Inventory.TalkingTomAndFriendsTv contract, and adds no logic of
 * its own.
 */
package com.ixtenix.felis.inventory

import com.ixtenix.felis.inventory.banner.Banner
import com.ixtenix.felis.inventory.di.TtfTvInventory
import com.ixtenix.felis.inventory.interstitial.Interstitial
import com.ixtenix.felis.inventory.mrec.MediumRectangle
import javax.inject.Inject

internal class TalkingTomAndFriendsTvImpl @Inject constructor(
    @TtfTvInventory override val banner: Banner,
    @TtfTvInventory override val interstitial: Interstitial,
    override val mediumRectangle: MediumRectangle
) : Inventory.TalkingTomAndFriendsTv
