/*
 * Declares the session contract: a persisted id and start time, the current Scene, listeners told
 * of each new session, and calls that start, save and stop timing.
 */
package com.ixtenix.felis.core.session

interface Session {

    /**
     * isThirdParty decides when a scene's time is counted.
     */
    enum class Scene(val isThirdParty: Boolean) {
        RewardedVideo(isThirdParty = true),
        Interstitial(isThirdParty = true),
        GameWall(isThirdParty = false),
        Gameplay(isThirdParty = false),
        VideoGallery(isThirdParty = false),
        CrossPromo(isThirdParty = false)
    }

    interface Listener {
        fun onNewSession()
    }

    val id: Long
    val sessionStartTime: Long
    val isFirstSession: Boolean
    var currentScene: Scene?

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
    fun startTracking()
    fun save()
    fun stopTracking()
    fun rollbackCurrentScene()
}
