/*
 * Exposes the process lifecycle and forwards activity callback registration to the application. It
 * also lets coroutines suspend until the first activity implementing MainAppActivity is created. A
 * callback registered at construction completes a shared deferred when that happens and then
 * unregisters itself. Later waiters resume at once.
 */
package com.ixtenix.felis.core.applicationstate

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import javax.inject.Inject

import kotlinx.coroutines.CompletableDeferred

internal class ApplicationStateImpl @Inject constructor(
    private val application: Application
) : ApplicationState {

    /**
     * Only the callback completes this, and nothing resets it, so every wait after the first main
     * activity returns without suspending.
     */
    private val mainActivityReady = CompletableDeferred<Unit>()

    init {
        // Only activities created after this object is constructed are seen by this callback.
        application.registerActivityLifecycleCallbacks(MainActivityCallbacks(application))
    }

    override val lifecycle: Lifecycle
        get() = ProcessLifecycleOwner.get().lifecycle

    override fun registerActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
        application.registerActivityLifecycleCallbacks(callback)
    }

    override fun unregisterActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
        application.unregisterActivityLifecycleCallbacks(callback)
    }

    override suspend fun waitForMainActivity() {
        // Suspends until the deferred is completed; cancelling the waiting coroutine ends only its
        // own wait.
        mainActivityReady.await()
    }

    inner class MainActivityCallbacks(private val application: Application) : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Other activities are ignored, and the callback stays registered until a
            // MainAppActivity is created.
            if (activity !is MainAppActivity) return

            mainActivityReady.complete(value = Unit)
            // Unregistering after completion stops further checks for the rest of the process.
            application.unregisterActivityLifecycleCallbacks(this)
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

    }
}
