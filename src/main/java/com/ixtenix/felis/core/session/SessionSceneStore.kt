/*
 * Declares operations to get, set, clear and roll back a current scene, save, react to session and
 * scene start and end, and read a scene's duration.
 */
package com.ixtenix.felis.core.session

interface SessionSceneStore {
    fun getCurrentScene(): Session.Scene?
    fun setCurrentScene(scene: Session.Scene)

    fun clearCurrentScene()
    fun save()
    fun onSessionStart()
    fun onSessionEnd()
    fun onSceneStart()
    fun rollbackCurrentScene()
    fun onSceneEnd()
    fun getSceneDuration(scene: Session.Scene): Long
}
