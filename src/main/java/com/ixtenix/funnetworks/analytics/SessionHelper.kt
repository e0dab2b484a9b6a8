/*
 * Turns main-activity lifecycle and overlay open/close callbacks into updates of the shared
 * FelisCore session. Resume starts tracking and pause stops it. Each opened overlay sets its own
 * scene, and each close sets the scene back to Gameplay, whatever was current before.
 */
package com.ixtenix.funnetworks.analytics

import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.session.Session
import kotlin.jvm.JvmStatic

object SessionHelper {

	@JvmStatic
	public fun onMainActivityResume() {
		FelisCore.session.apply {
			startTracking()

			// On resume, a missing scene defaults to Gameplay, a third-party scene goes through
			// rollbackCurrentScene, and any other scene is left unchanged.
			if (currentScene == null) {
				currentScene = Session.Scene.Gameplay
			} else if (currentScene!!.isThirdParty) {
				rollbackCurrentScene()
			}
		}
	}

	@JvmStatic
	public fun onMainActivityPause() {
		FelisCore.session.stopTracking()
	}

	@JvmStatic
	public fun onGameWallOpened() {
		FelisCore.session.currentScene = Session.Scene.GameWall
	}

	@JvmStatic
	public fun onGameWallClosed() {
		FelisCore.session.currentScene = Session.Scene.Gameplay
	}

	@JvmStatic
	public fun onCrossPromoOpened() {
		FelisCore.session.currentScene = Session.Scene.CrossPromo
	}

	@JvmStatic
	public fun onCrossPromoClosed() {
		FelisCore.session.currentScene = Session.Scene.Gameplay
	}

	@JvmStatic
	public fun onVideoGalleryOpened() {
		FelisCore.session.currentScene = Session.Scene.VideoGallery
	}

	@JvmStatic
	public fun onVideoGalleryClosed() {
		FelisCore.session.currentScene = Session.Scene.Gameplay
	}
}
