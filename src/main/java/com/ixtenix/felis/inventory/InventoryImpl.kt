/*
 * Bundles the injected ad inventories behind the Inventory contract and keeps the current ads
 * config in step with Config. On construction it registers as a lifecycle observer and subscribes
 * without an owner to the ads section of the config. Each emission is stored, and each non-null
 * one tells the ads SDK that the app config changed. Pause and resume are forwarded to the SDK
 * with the activity. When o7Ads is null, available is false and every SDK call is skipped.
 */
package com.ixtenix.felis.inventory

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.felis.core.config.domain.Transition
import com.ixtenix.felis.inventory.banner.AdjustableBanner
import com.ixtenix.felis.inventory.banner.Banner
import com.ixtenix.felis.inventory.di.DefaultInventory
import com.ixtenix.felis.inventory.interstitial.Interstitial
import com.ixtenix.felis.inventory.nat.NativeInventory
import com.ixtenix.felis.inventory.rewarded.Rewarded
import com.ixtenix.inventory.api.O7Ads
import com.ixtenix.inventory.api.o7.AdProviderService
import javax.inject.Inject

internal class InventoryImpl @Inject constructor(
    @DefaultInventory override val banner: Banner,
    override val adjustableBanner: AdjustableBanner,
    @DefaultInventory override val interstitial: Interstitial?,
    override val rewarded: Rewarded?,
    override val nativeInventory: NativeInventory,
    override val talkingTomAndFriendsTv: Inventory.TalkingTomAndFriendsTv,
    private val o7Ads: O7Ads?,
    override val adProviderService: AdProviderService,
    private val activity: Activity,
    lifecycle: Lifecycle,
    config: Config
) : Inventory, LifecycleObserver {

    /**
     * Holds the latest ads config from the subscription and stays null until the first emission,
     * so isTransitionValid returns false before then.
     */
    var adsConfig: Ads? = null

    private val adsConfigLiveData: LiveData<Ads>

    init {
        lifecycle.addObserver(this)

        adsConfigLiveData = config.subscribeTo { it.getAds() }
        // observeForever has no lifecycle owner, so this observer stays registered after the
        // lifecycle ends.
        adsConfigLiveData.observeForever {

            adsConfig = it
            // A null emission still clears adsConfig, but the SDK is only told about non-null
            // configs.
            if (it != null) {
                o7Ads?.appConfigUpdated()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun pause() = o7Ads?.onPause(activity)

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resume() = o7Ads?.onResume(activity)

    override val available: Boolean
        get() = o7Ads != null

    /**
     * Returns true if any entry in the valid list equals one of four forms; for example, from
     * "menu" to "game" matches ("menu","game"), ("*","game"), ("menu","*") or ("*","*").
     */
    override fun isTransitionValid(from: String, to: String): Boolean {
        // "*" stands for any screen
        val transitionIdBase = Transition(from, to)
        val transitionToWildcard = Transition("*", to)
        val transitionFromWildcard = Transition(from, "*")
        val globalWildcard = Transition("*", "*")

        adsConfig?.interstitial?.validTransitionList?.forEach { transitionId ->
            if (transitionId == transitionIdBase) {
                return true
            }
            if (transitionId == transitionToWildcard) {
                return true
            }
            if (transitionId == transitionFromWildcard) {
                return true
            }
            if (transitionId == globalWildcard) {
                return true
            }
        }

        // This is also reached when there is no config, no interstitial section or no transition
        // list.
        return false
    }

    /**
     * The paid flag is not read; a change only makes the SDK reload the app config.
     */
    override fun onPaidUserChanged(isPaidUser: Boolean) {
        o7Ads?.appConfigUpdated()
    }
}
