/*
 * Bridges the engine's ad calls to the Felis Inventory and reports each outcome back as a named
 * EngineMessenger message, with rewarded and interstitial results serialized as InventoryResult
 * JSON. Interstitial loading, banner display and isAdsEnabled share one rule: ads run when the
 * user is not paid or the build is a China build. Construction registers a paid-user listener that
 * can hide the banner, and an atomic flag records the last requested banner visibility.
 */
package com.ixtenix.engine.inventory.felis

import android.content.Context
import android.widget.RelativeLayout

import com.ixtenix.engine.adapter.InterstitialCrosspromoFactory
import com.ixtenix.engine.billing.BillingBinding
import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.engine.inventory.InventoryResult
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.FelisBilling
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.felis.inventory.Inventory
import com.ixtenix.felis.inventory.banner.Banner
import com.ixtenix.funnetworks.ChinaHelper
import com.ixtenix.funnetworks.pua.ThirdPartyAnalyticsManager

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

class FelisInventoryBinding @Inject internal constructor(
    val inventory: Inventory,
    @BannerContainer private val bannerHostContainer: RelativeLayout,
    private val engineMessenger: EngineMessenger,
    private val billingBinding: BillingBinding,
    private val thirdPartyAnalyticsManager: ThirdPartyAnalyticsManager,
    interstitialCrosspromoFactory: InterstitialCrosspromoFactory,
    private val context: Context
) : InventoryBinding {
    private val breadcrumbTag = "FelisInventoryBinding"
    private var bannerAdVisible = AtomicBoolean(false)

    init {
        FelisBilling.addOnPaidUserChangedListener(object : Billing.OnPaidUserChangedListener {
            override fun onPaidUserChanged(isPaidUser: Boolean) {
                // Every paid-status change reaches the inventory before any filtering, so the
                // inventory sees both directions.
                inventory.onPaidUserChanged(isPaidUser)
                // Only a user who becomes paid on a non-China build goes further; becoming unpaid
                // sends nothing to the engine.
                if (!isPaidUser || ChinaHelper.isChinaBuild(context)) {
                    return
                }
                setBannerAdVisible(false)
                // isPaidUser is true at this point, so the payload is always the string "false",
                // telling the engine that ads are now off.
                engineMessenger.sendMessage("_OnAdsEnabled", (!isPaidUser).toString())
            }
        })

        inventory.adProviderService?.addExternalSdkFactory(
            interstitialCrosspromoFactory
        )
    }

    override fun startFetchingNativeAd(id: String, type: String) {}

    override fun isAdsEnabled(): Boolean {
        // Example: available inventory, paid user, non-China build gives true && (false || false)
        // = false; the same user on a China build gives true.
        return inventory.available && (!billingBinding.isPaidUser() || ChinaHelper.isChinaBuild(
            context
        ))
    }

    override fun loadRewardedAd() {
        FelisErrorReporting.reportBreadcrumb(breadcrumbTag, "loadRewardedAd")
        // With no rewarded unit this is a no-op, and _OnRewardedAdLoaded is never sent.
        inventory.rewarded?.load({
            engineMessenger.sendMessage(methodName = "_OnRewardedAdLoaded")
        })
    }

    override fun showRewardedAd() {
        FelisErrorReporting.reportBreadcrumb(breadcrumbTag, "showRewardedAd")
        // Close sends a success result with the provider key and offline-reward flag, then tracks
        // analytics; failure sends _NativeDialogCancelled and then an error result with the reward
        // flag false, so the engine gets _OnRewardedAdClosed either way.
        inventory.rewarded?.show(onClose = { key, shouldRewardOfflineReward ->
            engineMessenger.sendMessage(
                "_OnRewardedAdClosed", InventoryResult(
                    "success", key, shouldRewardOfflineReward
                ).toJsonString()
            )
            thirdPartyAnalyticsManager.trackRewardedVideoEvent()
        }, onFail = {
            engineMessenger.sendMessage(methodName = "_NativeDialogCancelled")
            engineMessenger.sendMessage(
                "_OnRewardedAdClosed", InventoryResult(
                    "error", it, false
                ).toJsonString()
            )
        })
    }

    override fun loadInterstitialAd() {
        FelisErrorReporting.reportBreadcrumb(breadcrumbTag, "loadInterstitialAd")
        // Unlike loadRewardedAd, a paid user on a non-China build gets no load and no loaded
        // message.
        if (!billingBinding.isPaidUser() || ChinaHelper.isChinaBuild(context)) {
            inventory.interstitial?.load({
                engineMessenger.sendMessage(methodName = "_OnInterstitialAdLoaded")
            })
        }
    }

    override fun showInterstitialAd() {
        FelisErrorReporting.reportBreadcrumb(breadcrumbTag, "showInterstitialAd")
        inventory.interstitial?.show(onClose = { providerId, _ ->
            engineMessenger.sendMessage(
                "_OnInterstitialAdClosed",
                InventoryResult("success", providerId).toJsonString()
            )
        }, onFail = {
            engineMessenger.sendMessage(methodName = "_NativeDialogCancelled")
            engineMessenger.sendMessage(
                "_OnInterstitialAdClosed",
                InventoryResult("error", it).toJsonString()
            )
        })
    }

    override fun onNativeAdLoadFail(id: String, type: String, reason: String) {
    }

    override fun onNativeAdShow(id: String, type: String) {
    }

    override fun onNativeAdClick(id: String, type: String) {
    }

    override fun onNativeAdHide(id: String, type: String, hideType: String) {
    }

    override fun isBannerAdVisible(): Boolean {
        return bannerAdVisible.get()
    }

    override fun setBannerAdVisible(visible: Boolean) {
        // A show request from a paid non-China user falls to the else branch and hides the banner
        // instead.
        if (visible && (!billingBinding.isPaidUser() || ChinaHelper.isChinaBuild(context))) {
            bannerAdVisible.set(true)
            // The height sent on resize is bottom minus top, so top 100 and bottom 250 send "150".
            inventory.banner.show(bannerHostContainer, onResize = {
                engineMessenger.sendMessage(
                    "_SetBannerAdHeight",
                    (it.bottom - it.top).toString()
                )
            }, onClick = {
                engineMessenger.sendMessage(methodName = "_OnOfflineBannerAdClicked")
            })
        } else {
            bannerAdVisible.set(false)
            inventory.banner.hide()
        }
    }

    override fun setBannerAdPosition(position: Int) {
        // position is used as the enum ordinal, so a value outside 0 until values().size throws
        // ArrayIndexOutOfBoundsException.
        inventory.banner.align(Banner.Alignment.values()[position])
    }
}
