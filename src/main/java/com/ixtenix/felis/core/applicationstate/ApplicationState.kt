package com.ixtenix.felis.core.applicationstate

import android.app.Application

import androidx.lifecycle.Lifecycle

interface ApplicationState {
    val lifecycle: Lifecycle // Cold state of the app, not related to activities
    fun registerActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks)
    fun unregisterActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks)

    /**
     * Suspends until a MainAppActivity has been created; returns at once after that.
     */
    suspend fun waitForMainActivity()
}
