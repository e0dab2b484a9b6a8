package com.ixtenix.sabretooth

import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Looper
import backend.BackendServer
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What the device does for the app under Robolectric: starts the manifest's content providers in
 * Android's order (Robolectric makes only the Application), points the backend setting at the
 * stand-in, and lets the main looper and background work settle.
 */
object AppHost {

    /** The manifest's providers, highest initOrder first, as Android starts them. */
    fun startProviders() {
        val context = RuntimeEnvironment.getApplication()
        val providers = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        providers.sortedByDescending(ProviderInfo::initOrder).forEach { info ->
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.name) as Class<android.content.ContentProvider>
            Robolectric.buildContentProvider(type).create(info)
        }
    }

    /** The code's own backend override (service discovery) set to the stand-in. */
    fun pointAt(backend: BackendServer) {
        FelisCoreComponent.getInstance().serviceDiscovery.urlOverrideDelegate =
            object : ServiceDiscoveryInternal.UrlOverrideDelegate {
                override val url: String = backend.baseUrl()
            }
    }

    /** Runs the main looper, waiting a little for background work to post back, until it stays idle. */
    fun settle(rounds: Int = 20) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
