package com.ixtenix.felis.videogallery.jw.ui.screen.player

import android.app.Activity
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.fullscreen.MaximizingFullscreenHandler
import com.ixtenix.felis.legacy.DisplayObstructions

public class PlayerFullscreenHandler
/**
 * Constructs new maximizing fullscreen handler for JWPlayerView
 *
 * @param activity     activity owning view
 * @param jwPlayerView JWPlayerView to apply full-screen modifications to
 */
constructor(activity: Activity, jwPlayerView: JWPlayerView) : MaximizingFullscreenHandler(activity, jwPlayerView) {

  private var isFullscreen = false
  private var safeArea: DisplayObstructions.SafeArea? = null

  private fun applyPadding() {
    if (isFullscreen){
      // an all-zero safe area leaves the padding unchanged
      safeArea?.takeIf { it.left != 0 || it.top != 0 || it.right != 0 || it.bottom != 0 }?.let {
        mJWPlayerView.setPadding(it.left, it.top, it.right, it.bottom)
      }
    }else{
      mJWPlayerView.setPadding(0, 0, 0, 0)
    }

  }

  override fun doLayoutChanges(setFullscreen: Boolean) {
    // The flag is set first because applyPadding reads it after the base class has changed the
    // layout.
    isFullscreen = setFullscreen
    super.doLayoutChanges(setFullscreen)
    // Padding is applied after the base layout change so the player's insets keep the safe area
    // while fullscreen.
    applyPadding()
  }


  fun setSafeArea(safeArea: DisplayObstructions.SafeArea) {
    this.safeArea = safeArea
    // Outside fullscreen the area is only stored and is applied on the next switch to fullscreen.
    if (isFullscreen){
      applyPadding()
    }
  }
}
