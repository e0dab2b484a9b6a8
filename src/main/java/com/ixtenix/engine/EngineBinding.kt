/*
 * Declares engine host calls: input injection, messaging (message defaults to empty), pausing,
 * resuming, quitting and settings.
 */
package com.ixtenix.engine

import android.view.InputEvent

interface EngineBinding {
    fun injectEvent(event: InputEvent): Boolean

    fun isUnityEngine(): Boolean
    fun sendEngineMessage(target: String, method: String, message: String = "")

    fun resumeEngine()
    fun pauseEngine()

    fun quitWithCustomAd(): Boolean

    fun showSettingsActivity()
}
