/*
 * Connects the EngineBinding calls to a Unity player activity. Lifecycle calls and input events go
 * to the inherited unityPlayer, and messages go to the static UnityPlayer.UnitySendMessage.
 * onCreate requires the instance to also be a FelisFragmentActivity and then adds the main layout
 * to the content view.
 */
package com.ixtenix.bridge

import android.os.Bundle
import android.view.InputEvent
import android.view.View
import android.widget.FrameLayout
import com.ixtenix.engine.EngineBinding
import com.ixtenix.engine.R
import com.ixtenix.felis.activity.FelisFragmentActivity
import com.unity3d.player.UnityPlayer
import com.ixtenix.unity.UnityPlayerActivity

open class EngineActivity : UnityPlayerActivity(), EngineBinding {
    override fun isUnityEngine(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // The check runs before super.onCreate, so a subclass that is not a FelisFragmentActivity
        // throws ClassCastException before any Unity setup takes place.
        if (this !is FelisFragmentActivity) {
            throw ClassCastException("UnityPlayerActivity must extend FelisFragmentActivity")
        } else {
            super.onCreate(savedInstanceState)

            (findViewById<View>(android.R.id.content) as FrameLayout).let {
                // Passing the content FrameLayout as root attaches the inflated layout to it.
                layoutInflater.inflate(R.layout.main, it)
            }
        }
    }

    override fun resumeEngine() {
        unityPlayer.resume()
    }

    override fun pauseEngine() {
        unityPlayer.pause()
    }

    override fun injectEvent(event: InputEvent): Boolean {
        return unityPlayer.injectEvent(event)
    }

    override fun quitWithCustomAd(): Boolean {
        return false
    }

    override fun sendEngineMessage(target: String, method: String, message: String) {
        UnityPlayer.UnitySendMessage(target, method, message)
    }

    override fun showSettingsActivity() {
        return
    }
}
