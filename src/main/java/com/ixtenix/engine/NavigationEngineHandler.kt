/*
 * The handler keeps two flags. bannerHidden records whether this handler itself hid the banner, so
 * a close shows the banner again only if this handler hid it. opened lets onWindowFocusChanged
 * pause a Unity engine again when focus returns while navigation stays open.
 */
package com.ixtenix.engine

import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.felis.navigation.Navigation

/**
 * Pauses the engine and hides the banner ad while navigation is open,
 * and restores both when it closes.
 */
class NavigationEngineHandler(
    private val engineBinding: EngineBinding,
    private val inventoryBinding: InventoryBinding
) : Navigation.OnStateChangeListener {
    private var bannerHidden = false
    private var opened = false

    override fun onNavigationStateChanged(opened: Boolean) {
        this.opened = opened
        if (opened) {
            engineBinding.pauseEngine()
            hideBanner()
        } else {
            // The banner is restored before the engine resumes, the reverse of the pause-then-hide
            // order used on open.
            restoreBanner()
            engineBinding.resumeEngine()
        }
    }

    private fun hideBanner() {
        if (inventoryBinding.isBannerAdVisible()) {
            bannerHidden = true
            inventoryBinding.setBannerAdVisible(false)
        }
    }

    private fun restoreBanner() {
        if (bannerHidden) {
            bannerHidden = false
            inventoryBinding.setBannerAdVisible(true)
        }
    }

    /**
     * Only a Unity engine is paused again when focus is regained, and only while navigation is
     * open; losing focus does nothing.
     */
    fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            if (opened && engineBinding.isUnityEngine()) {
                engineBinding.pauseEngine()
            }
        }
    }
}
