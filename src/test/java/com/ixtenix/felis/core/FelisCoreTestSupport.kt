package com.ixtenix.felis.core

import android.app.Activity
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import backend.BackendServer
import com.ixtenix.felis.core.applicationstate.MainAppActivity
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import java.io.File
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Creates the manifest's content providers the way the platform does when the app process starts,
 * highest initOrder first, which starts felis core; Robolectric only creates them when first asked.
 * Providers of parts not yet in the build are passed over.
 */
fun startManifestProviders() {
    val app = RuntimeEnvironment.getApplication()
    // An authority may list several names separated by ';', and the first is enough to reach the
    // provider. Closing the client at once still leaves the provider created.
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        .filter { runCatching { Class.forName(it.name) }.isSuccess }
        .sortedByDescending { it.initOrder }
        .forEach { app.contentResolver.acquireContentProviderClient(it.authority.split(';')[0])?.close() }
}

/**
 * Starts felis core as the app process does and points its backend setting at [server]; requests
 * carry the uid, written here for the lookup the first activity's creation starts.
 */
fun pointFelisCoreAt(server: BackendServer) {
    startManifestProviders()
    val baseUrl = server.baseUrl()
    // Set only after the providers ran, since they start the component that holds this setting.
    FelisCoreComponent.getInstance().serviceDiscovery.urlOverrideDelegate =
        object : ServiceDiscoveryInternal.UrlOverrideDelegate {
            override val url: String = baseUrl
        }
    // Written before any activity exists, so the lookup finds this uid instead of making a new
    // one.
    File(RuntimeEnvironment.getApplication().filesDir, ".uid").writeText("test-uid")
}

/**
 * The app's main activity in a test: creating the first activity starts the uid lookup.
 */
class TestMainActivity : Activity(), MainAppActivity

/**
 * Runs [block] off the main thread and turns the main looper until it ends, since felis core's
 * work also hops to the main dispatcher (the test thread).
 */
@OptIn(DelicateCoroutinesApi::class)
fun <T> awaitWithMainLooper(timeoutMillis: Long = 10_000, block: suspend () -> T): T {
    // The block runs on IO because the test thread must stay free to turn the main looper;
    // awaiting on it directly would block the work that hops back there.
    val result = GlobalScope.async(Dispatchers.IO) { block() }
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (!result.isCompleted) {
        // Throws IllegalStateException once the timeout passes, 10 seconds by default.
        check(System.currentTimeMillis() < deadline) { "Timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    // The result is already complete here, so this returns at once and rethrows any exception from
    // the block.
    return runBlocking { result.await() }
}

/**
 * Gives the active network validated internet access, which Robolectric's default network lacks,
 * so work that waits for the network runs.
 */
fun goOnline() {
    val connectivityManager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
}
