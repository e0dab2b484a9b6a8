/*
 * Base fragment for video gallery screens: once its view exists it maps the current and previous
 * back stack entries to screens, forces sensor portrait and shows the entry interstitials. Leaving
 * back to the game, by back press or clearAndExit, shows the leaving interstitial and restores the
 * orientation saved on entry. The companion flag is set on entry and cleared on that return.
 */
package com.ixtenix.felis.videogallery.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import com.ixtenix.felis.legacy.DisplayObstructions
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.navigation.extension.navigation
import com.ixtenix.felis.ui.DataFragment
import com.ixtenix.felis.videogallery.R
import com.ixtenix.felis.videogallery.di.VideoGalleryJwComponent
import com.ixtenix.felis.videogallery.jw.domain.InterstitialManager
import com.ixtenix.felis.videogallery.jw.domain.Screen
import com.ixtenix.felis.videogallery.jw.navigation.ScreenMapper
import com.ixtenix.felis.videogallery.orientation.VideoGalleryOrientation
import javax.inject.Inject

abstract class VideoGalleryBaseFragment<TInput, TData> :
    DataFragment<TInput, TData>(), Navigation.OnPopBackStackListener {

    /**
     * Assigned in onCreate, so it must not be read before onCreate runs.
     */
    lateinit var interstitial: InterstitialManager

    @Inject
    lateinit var orientation: VideoGalleryOrientation

    /**
     * The component is built on first access, which needs an attached activity.
     */
    private val jwComponentLazy = lazy {
        VideoGalleryJwComponent.create(requireActivity())
    }
    val jwComponent by jwComponentLazy

    private lateinit var currentScreen: Screen
    lateinit var previousScreen: Screen

    override fun getBackgroundResId(): Int = R.color.colorBlack

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        interstitial = jwComponent.playerSubcomponent
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navigation = navigation
        val currentId = navigation.currentBackStackEntryId
            ?: throw IllegalStateException("current back stack entry id is null")
        currentScreen = ScreenMapper.getScreen(currentId)
            ?: throw IllegalStateException("current back stack entry id is null")
        // With no previous entry, or one the mapper does not know, the previous screen falls back
        // to Game.
        previousScreen = navigation.previousBackStackEntryId?.let { ScreenMapper.getScreen(it) }
            ?: Screen.Game
        navigation.addOnPopBackStackListener(viewLifecycleOwner, this)
        // Saving only when coming from the game with nothing stored keeps the game's orientation
        // rather than the forced portrait.
        if (previousScreen == Screen.Game) {
            if (orientation.getOrientation() == null) {
                orientation.saveOrientation(requireActivity())
            }
        }
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // The flag lives in the companion, so only the first gallery screen after the game shows
        // these.
        if (!interstitialShown) {
            interstitialShown = true
            interstitial.showFelisBetweenSessionsInterstitial()
            interstitial.showVideoGalleryScreenLeftInterstitial(Screen.Game, currentScreen)
        }
    }

    override fun onPopBackStackTriggered(): Boolean {
        // If the previous screen is Game, the flag is also reset so the next entry shows the
        // interstitials again.
        interstitial.showVideoGalleryScreenLeftInterstitial(currentScreen, previousScreen)
        if (previousScreen == Screen.Game) {
            interstitialShown = false
            orientation.restoreAndClearSavedOrientation(requireActivity())
        }
        return false
    }

    override fun setupSafeArea(safeArea: DisplayObstructions.SafeArea) {
        // Only the header is padded, with no bottom inset; nothing happens if the view or header
        // is missing.
        view?.findViewById<View>(R.id.layoutHeader)?.setPadding(safeArea.left, safeArea.top, safeArea.right, 0)
    }

    fun clearAndExit() {
        // The exit is treated as a return to the game, whatever the previous screen was.
        navigation.clearBackStack()
        interstitial.showVideoGalleryScreenLeftInterstitial(currentScreen, Screen.Game)
        interstitialShown = false
        orientation.restoreAndClearSavedOrientation(requireActivity())
    }

    // whether the entry interstitials were already shown since the gallery was opened from the game
    companion object {
        private var interstitialShown = false
    }

}
