package com.ixtenix.inventory.api

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.ixtenix.inventory.api.o7.AdProviderService
import com.ixtenix.inventory.api.o7.AnalyticsService
import com.ixtenix.inventory.api.o7.AppContextService
import com.ixtenix.inventory.api.o7.LegislationService
import com.ixtenix.inventory.api.o7.NetworkingService

/**
 * Public ads entry point; init has to receive every service before any load or show call.
 */
interface O7Ads {

    fun init(
        applicationContext: Context,
        networkingService: NetworkingService,
        legislationService: LegislationService,
        analyticsService: AnalyticsService,
        appContextService: AppContextService,
        adProviderService: AdProviderService
    )

    /**
     * Notifies the ads layer that the app configuration changed so it can pick up new values.
     */
    fun appConfigUpdated()

    /* ---------------------------------------------------------------------------------------------
     * ************************************* Interstitial *******************************************
     * ------------------------------------------------------------------------------------------*/

    fun loadInterstitial(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback)

    /**
     * Callback is optional here but required for rewarded, where the show result matters to the
     * caller.
     */
    fun showInterstitial(activity: Activity, o7AdsShowCallback: O7AdsShowCallback?)

    /* ---------------------------------------------------------------------------------------------
     * *************************************** Rewarded *********************************************
     * ------------------------------------------------------------------------------------------*/

    fun loadRewarded(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback)

    /**
     * Callback is non-null since the caller needs to learn the outcome of a rewarded show.
     */
    fun showRewarded(activity: Activity, o7AdsShowCallback: O7AdsShowCallback)

    /* ---------------------------------------------------------------------------------------------
     * **************************************** Banners *********************************************
     * ------------------------------------------------------------------------------------------*/

    /**
     * Method starts banners preloading. Banner will be loaded but won't be visible.
     *
     * @param activity The current running Activity
     * @param o7AdsLoadCallback The load callback
     */
    fun preloadBanners(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback)

    /**
     * Method starts banners loading. Banner will be loaded and will be positioned at the
     * bottom of the screen and seen to the user
     *
     * @param activity The current running Activity
     * @param container The container in which the banner will be added
     * @param o7AdsShowCallback The show callback
     */
    fun startBanners(activity: Activity, container: ViewGroup, o7AdsShowCallback: O7AdsShowCallback?)

    /**
     * Method starts necessary actions for stopping banner and immediately hiding it.
     */
    fun stopBanners()

    /**
     * Method starts adjustable banners preloading. Banner will be loaded but won't be visible.
     *
     * @param activity The current running Activity
     * @param o7AdsLoadCallback The load callback
     */
    fun preloadAdjustableBanners(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback)


    /**
     * Method starts adjustable banners loading. Banner will be loaded and will be added inside container.
     * If banner has expandable option and is able to expand it, it will be expanded inside this container.
     *
     * @param activity The current running Activity
     * @param container The container in which the banner will be added
     * @param o7AdsShowCallback The show callback
     */
    fun startAdjustableBanners(
        activity: Activity,
        container: ViewGroup,
        o7AdsShowCallback: O7AdsShowCallback?
    )

    /**
     * Method starts necessary actions for stopping adjustable banner and immediately hiding it.
     */
    fun stopAdjustableBanners()

    /* ---------------------------------------------------------------------------------------------
     * *************************************** Splash ***********************************************
     * ------------------------------------------------------------------------------------------*/

    fun loadSplash(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback)

    /**
     * Returns the splash view or null; the caller ends the splash with closeSplash.
     */
    fun showSplash(activity: Activity, o7AdsShowCallback: O7AdsShowCallback): View?

    fun closeSplash()

    /* ---------------------------------------------------------------------------------------------
     * *************************************** MREC *************************************************
     * ------------------------------------------------------------------------------------------*/

    fun loadMrec(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback)

    /**
     * Unlike banners, MREC needs a container and a non-null callback and is ended with closeMrec.
     */
    fun showMrec(activity: Activity, container: ViewGroup, o7AdsShowCallback: O7AdsShowCallback)

    /**
     * Ends the MREC started with showMrec.
     */
    fun closeMrec()

    /* ---------------------------------------------------------------------------------------------
     * ***************************************** TTFTV **********************************************
     * ------------------------------------------------------------------------------------------*/

    /**
     * Method starts banner preloading for TTFTV ads. Banner will be loaded but won't be visible.
     *
     * @param activity The current running Activity
     * @param o7AdsLoadCallback The load callback
     */
    fun preloadTtftvBanners(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback)

    /**
     * Method starts banner loading for TTFTV ads. Banner will be loaded and will be positioned at the
     * bottom of the screen and seen to the user
     *
     * @param activity The current running Activity
     * @param container The container in which the banner will be added
     * @param o7AdsShowCallback The show callback
     */
    fun startTtftvBanners(activity: Activity, container: ViewGroup, o7AdsShowCallback: O7AdsShowCallback?)

    /**
     * Method starts necessary actions for stopping banner for TTFTV ads and immediately hiding it.
     */
    fun stopTtftvBanners()

    /**
     * Method starts banner preloading for TTFTV ads. Banner will be loaded but won't be visible.
     *
     * @param activity The current running Activity
     * @param o7AdsLoadCallback The load callback
     */
    fun preloadTtftvInlineBanners(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback)

    /**
     * Method starts banner loading for TTFTV ads. Banner will be loaded and will be positioned at the
     * bottom of the screen and seen to the user
     *
     * @param activity The current running Activity
     * @param container If inline, container is Linear or Relative layout, else Frame layout
     * @param o7AdsShowCallback The show callback
     */
    fun startTtftvInlineBanners(activity: Activity, container: ViewGroup, o7AdsShowCallback: O7AdsShowCallback?)

    /**
     * Method starts necessary actions for stopping banner for TTFTV ads and immediately hiding it.
     */
    fun stopTtftvInlineBanners()

    /**
     * Method starts interstitial preloading for TTFTV ads.
     *
     * @param activity The current running Activity
     * @param o7AdsLoadCallback The load callback
     */
    fun loadTtftvInterstitial(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback)

    /**
     * Method for showing interstitial for TTFTV ads.
     *
     * @param activity The current running Activity
     * @param o7AdsShowCallback The show callback
     */
    fun showTtftvInterstitial(activity: Activity, o7AdsShowCallback: O7AdsShowCallback?)
    /* ---------------------------------------------------------------------------------------------
     * **************************************** Native **********************************************
     * ------------------------------------------------------------------------------------------*/


    /**
     * Method decides which native ad should preload
     *
     * @param o7AdsLoadCallback The load callback
     */
    fun loadNative(activity: Activity, o7AdsLoadCallback: O7AdsLoadCallback?)

    /**
     * Is native ready to be loaded
     */
    fun isNativeAdReady(): Boolean

    /**
     * Method for displaying native ad
     *
     * @param o7AdsShowCallback The show callback
     * @param adViews Views which will be used inside native ads (key as ads id, and view as actual ui)
     */
    fun showNative(activity: Activity, o7AdsShowCallback: O7AdsShowCallback?, adViews: Map<String, View>)

    /**
     * Call this on onPause
     */
    fun onPause(activity: Activity)

    /**
     * Call this on onResume
     */
    fun onResume(activity: Activity)

    /**
     * Close native for current application lifecycle
     *
     */
    fun closeNative()
}
