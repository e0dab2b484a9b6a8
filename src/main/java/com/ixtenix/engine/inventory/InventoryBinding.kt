/*
 * Declares the ad calls the engine can make. They cover loading and showing rewarded and
 * interstitial ads, reporting native-ad events by id and type, and controlling banner visibility
 * and position.
 */
package com.ixtenix.engine.inventory

interface InventoryBinding {
    fun loadRewardedAd()
    fun showRewardedAd()

    fun loadInterstitialAd()
    fun showInterstitialAd()

    fun isAdsEnabled(): Boolean
    fun startFetchingNativeAd(id: String, type: String)
    fun onNativeAdShow(id: String, type: String)
    fun onNativeAdClick(id: String, type: String)
    fun onNativeAdHide(id: String, type: String, hideType: String)
    fun onNativeAdLoadFail(id: String, type: String, reason: String)

    fun isBannerAdVisible(): Boolean
    fun setBannerAdPosition(position: Int)
    fun setBannerAdVisible(visible: Boolean)
}
