/*
 * Gives callers public entry points that run the FragmentActivity implementations of lifecycle and
 * memory callbacks, bypassing any overrides a subclass defines.
 */
package com.ixtenix.felis.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.PersistableBundle
import androidx.fragment.app.FragmentActivity

/**
 * Exposes the FragmentActivity lifecycle implementations so that they can be called directly.
 */
open class FelisFragmentActivity : FragmentActivity() {

    fun fragmentActivityOnConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Android requires the base onCreate to run during onCreate, so call this from inside the
     * override rather than at some other time.
     */
    fun fragmentActivityOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun fragmentActivityOnDestroy() {
        super.onDestroy()
    }

    fun fragmentActivityOnLowMemory() {
        super.onLowMemory()
    }

    fun fragmentActivityOnNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    fun fragmentActivityOnPause() {
        super.onPause()
    }

    fun fragmentActivityOnResume() {
        super.onResume()
    }

    fun fragmentActivityOnStart() {
        super.onStart()
    }

    fun fragmentActivityOnStop() {
        super.onStop()
    }

    fun fragmentActivityOnTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }

    /**
     * Same as the single-argument variant, but also passes the persistent state to the base
     * implementation.
     */
    fun fragmentActivityOnCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }
}
