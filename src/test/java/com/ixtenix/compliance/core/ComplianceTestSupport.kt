package com.ixtenix.compliance.core

import android.app.Activity
import android.os.Looper
import backend.BackendServer
import com.ixtenix.compliance.api.ComplianceListener
import com.ixtenix.compliance.api.data.Preference
import com.ixtenix.felis.core.FelisCoreInitProvider
import com.ixtenix.felis.core.applicationstate.MainAppActivity
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import com.ixtenix.felis.errorreporting.ErrorReportingInitProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app's felis core and error reporting as the manifest's init providers do, and points
 * the app's backend at the stand-in.
 */
fun startFelisCore(backend: () -> BackendServer) {
    Robolectric.setupContentProvider(FelisCoreInitProvider::class.java)
    Robolectric.setupContentProvider(ErrorReportingInitProvider::class.java)
    // The lambda is read at each lookup, so a server restarted on a new address is picked up
    // without setting this again.
    FelisCoreComponent.getInstance().serviceDiscovery.urlOverrideDelegate =
        object : ServiceDiscoveryInternal.UrlOverrideDelegate {
            override val url: String get() = backend().baseUrl()
        }
}

/** The app's main activity: its start lets felis core look up the uid that signed requests carry. */
class MainTestActivity : Activity(), MainAppActivity

/** Starts the app's main activity. */
fun startMainActivity(): Activity = Robolectric.buildActivity(MainTestActivity::class.java).setup().get()

/** Turns the main looper until [done] holds, while the app's background work runs. */
fun waitUntil(timeoutMillis: Long = 15_000, done: () -> Boolean) {
    // Measured in wall-clock time. With the 15 second default, a condition that never holds fails
    // after about 15 seconds.
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        // Fails with IllegalStateException only once the deadline has passed. A condition that
        // already holds returns at once.
        check(System.currentTimeMillis() < deadline) { "Timed out" }
        // Runs the tasks posted to the paused main looper, where the callbacks arrive. The sleep
        // gives the background threads time to finish their work.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Records the compliance callbacks in order. */
class RecordingListener : ComplianceListener {
    /**
     * Tests look for "updated", "ready", "completed" or "changed:" followed by the list.
     */
    val calls = mutableListOf<String>()
    override fun onPreferencesChanged(changedPreferences: List<Preference>) {
        calls += "changed:$changedPreferences"
    }
    override fun onPreferenceCollectionReady() {
        calls += "ready"
    }
    override fun onPreferenceCollectionCompleted() {
        calls += "completed"
    }
    override fun onStateUpdated() {
        calls += "updated"
    }
}
