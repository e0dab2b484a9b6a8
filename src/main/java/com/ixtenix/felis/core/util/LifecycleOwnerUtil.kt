/*
 * Runs the given callback when the lifecycle owner reaches ON_DESTROY, by attaching an
 * annotation-based observer to its lifecycle.
 */
package com.ixtenix.felis.core.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

fun LifecycleOwner.addOnDestroyedCallback(delegate: () -> Unit) {
    lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        private fun onDestroy() {
            delegate.invoke()
        }
    })
}
