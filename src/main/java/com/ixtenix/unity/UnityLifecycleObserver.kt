/*
 * Passes ON_PAUSE and ON_RESUME of whatever lifecycle it is registered on to the UnityPlayer,
 * recording an error-reporting breadcrumb before each call.
 */
package com.ixtenix.unity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.unity3d.player.UnityPlayer

private const val TAG = "UnityLifecycleObserver"

class UnityLifecycleObserver(private val unityPlayer: UnityPlayer) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        FelisErrorReporting.reportBreadcrumb(TAG, "onPause")
        unityPlayer.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        FelisErrorReporting.reportBreadcrumb(TAG, "onResume")
        unityPlayer.resume()
    }
}
