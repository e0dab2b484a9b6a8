/*
 * Holds an Activity weakly and clears it when the given lifecycle reaches ON_DESTROY. After that,
 * getActivity returns null and the observer is unregistered.
 */
package com.ixtenix.felis.billing.core.util

import android.app.Activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import java.lang.ref.WeakReference

class ActivityReference(
    activity: Activity,
    lifecycle: Lifecycle,
) : LifecycleObserver {

    private val activityRef = WeakReference(activity)
    private val lifecycleRef = WeakReference(lifecycle)

    init {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        activityRef.clear()
        // The lifecycle is read before its reference is cleared so the observer can still be
        // removed.
        lifecycleRef.get()?.removeObserver(this)
        lifecycleRef.clear()
    }

    fun getActivity(): Activity? = activityRef.get()
}
