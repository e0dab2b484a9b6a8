/*
 * Base for the gallery's fragments. When its view is created, it notes which ad screen it is and
 * which screen it came from. On entry from the game it saves the game's orientation before forcing
 * sensor portrait, and only the first gallery screen opened fires the entry interstitials. A
 * back-stack pop or resetToGame reports the screen left to the interstitial controller, and when
 * the way leads back to the game it restores the saved orientation. A companion flag shared by
 * every instance carries the "entry ads shown" state from one screen to the next.
 */
package com.ixtenix.felis.videogallery.jw.ui

import ads.toScreen
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import com.ixtenix.felis.legacy.DisplayObstructions
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.navigation.extension.navigation
import com.ixtenix.felis.ui.DataFragment
import com.ixtenix.felis.videogallery.jw.R
import com.ixtenix.felis.videogallery.jw.di.VideoGalleryJwComponent
import com.ixtenix.felis.videogallery.jw.ui.ads.AdScreen
import com.ixtenix.felis.videogallery.jw.ui.ads.InterstitialAdController

/**
 * A JW gallery screen: the activity's gallery component, portrait while the gallery is open (the
 * game's orientation comes back when it closes), and the gallery interstitials on entry and on
 * each screen left.
 */
abstract class VideoGalleryBaseFragment<TInput, TData> :
    DataFragment<TInput, TData>(), Navigation.OnPopBackStackListener {

    /**
     * Built on first access from the hosting activity, so it must not be read before the fragment
     * is attached; each fragment instance creates its own.
     */
    internal val component: VideoGalleryJwComponent by lazy { VideoGalleryJwComponent.create(requireActivity()) }

    internal val interstitial: InterstitialAdController
        get() = component.adsDependencies

    private lateinit var currentScreen: AdScreen
    lateinit var previousScreen: AdScreen

    override val backgroundResId: Int = R.color.colorBlack

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fails with IllegalStateException ("not a gallery screen") when the current back-stack
        // entry maps to no ad screen.
        currentScreen = checkNotNull(navigation.currentBackStackEntryId?.toScreen()) { "not a gallery screen" }
        // A missing previous entry, or one that toScreen maps to null, counts as the game, so the
        // first gallery screen always has Game behind it.
        previousScreen = navigation.previousBackStackEntryId?.toScreen() ?: AdScreen.Game
        navigation.addOnPopBackStackListener(viewLifecycleOwner, this)
        if (previousScreen == AdScreen.Game) {
            // Saved only when nothing is saved yet, so re-entering the first screen keeps the
            // game's orientation and not the portrait one forced below.
            if (component.screenOrientation.savedOrientation == null) {
                component.screenOrientation.saveOrientation(requireActivity())
            }
        }
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // Because the flag lives in the companion, screens pushed later inside the gallery skip
        // this; only leaving for the game or resetToGame clears it.
        if (!interstitialShown) {
            interstitialShown = true
            interstitial.showFelisBetweenSessionsInterstitial()
            interstitial.showVideoGalleryScreenLeftInterstitial(AdScreen.Game, currentScreen)
        }
    }

    override fun onPopBackStackTriggered(): Boolean {
        interstitial.showVideoGalleryScreenLeftInterstitial(currentScreen, previousScreen)
        if (previousScreen == AdScreen.Game) {
            interstitialShown = false
            component.screenOrientation.restoreAndClearSavedOrientation(requireActivity())
        }
        return false
    }

    override fun setupSafeArea(safeArea: DisplayObstructions.SafeArea) {
        // Only the header takes the left, top and right insets; its bottom padding is set to 0.
        view?.findViewById<View>(R.id.layoutHeader)?.setPadding(safeArea.left, safeArea.top, safeArea.right, 0)
    }

    /** Closes the whole gallery and goes back to the game. */
    fun resetToGame() {
        interstitial.showVideoGalleryScreenLeftInterstitial(currentScreen, AdScreen.Game)
        interstitialShown = false
        component.screenOrientation.restoreAndClearSavedOrientation(requireActivity())
        // Runs after the flag is cleared and the orientation restored, so the next entry from the
        // game shows the entry ads again.
        navigation.clearBackStack()
    }

    companion object {
        private var interstitialShown = false
    }
}
