/*
 * Keeps one value per lifecycle owner, created lazily by the caller's factory and dropped when
 * that owner is destroyed. The first get for an owner stores the factory result and attaches a
 * destroy observer that removes the entry.
 */
package com.ixtenix.felis.core.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import java.util.concurrent.ConcurrentHashMap

class LifecycleOwnerCache<T> {
    private val cache = ConcurrentHashMap<LifecycleOwner, T>()

    fun get(activity: LifecycleOwner, factory: () -> T): T =
        cache.getOrPut(activity) {
            factory().also {
                // The observer is added only when a new value is created, so each stored entry
                // gets its own removal hook.
                activity.lifecycle.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    private fun onDestroy() {
                        cache.remove(activity)
                    }
                })
            }
        }
}
