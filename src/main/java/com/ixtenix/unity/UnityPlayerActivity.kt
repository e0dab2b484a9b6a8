/*
 * Hosts a UnityPlayer as the activity's entire content view and relays intents, memory warnings,
 * configuration and focus changes, and key and motion input to it. onCreate builds the player and
 * registers UnityLifecycleObserver, so pause and resume reach the player through the lifecycle
 * rather than through overrides here. unityPlayer is lateinit and is set only in onCreate, so
 * every other callback assumes onCreate has already run.
 */
package com.ixtenix.unity

import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Window
import com.ixtenix.felis.activity.FelisFragmentActivity
import com.unity3d.player.IUnityPlayerLifecycleEvents
import com.unity3d.player.UnityPlayer

open class UnityPlayerActivity : FelisFragmentActivity(), IUnityPlayerLifecycleEvents {
    lateinit var unityPlayer: UnityPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        System.loadLibrary("RMS")
        // Window features must be requested before any content is added, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // The activity is both the context and the receiver of the quit and unload callbacks
        // below.
        unityPlayer = UnityPlayer(this, this)
        setContentView(unityPlayer)
        unityPlayer.requestFocus()

        lifecycle.addObserver(UnityLifecycleObserver(unityPlayer))
    }

    override fun onUnityPlayerQuitted() {}
    override fun onUnityPlayerUnloaded() {
        // On unload, the task is sent to the background instead of the activity finishing.
        moveTaskToBack(true)
    }

    override fun onNewIntent(intent: Intent) {
        setIntent(intent)
        unityPlayer.newIntent(intent)
    }

    override fun onDestroy() {
        unityPlayer.destroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        unityPlayer.lowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only the running-critical level triggers lowMemory; other trim levels go only to super.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            unityPlayer.lowMemory()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        unityPlayer.configurationChanged(newConfig)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        unityPlayer.windowFocusChanged(hasFocus)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // ACTION_MULTIPLE events go straight to the player; other key events take normal dispatch,
        // which can then reach onKeyDown and onKeyUp below.
        return if (event.action == KeyEvent.ACTION_MULTIPLE) {
            unityPlayer.injectEvent(event)
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return unityPlayer.injectEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return unityPlayer.injectEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return unityPlayer.injectEvent(event)
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        return unityPlayer.injectEvent(event)
    }
}
