package com.ixtenix.sabretooth

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import backend.BackendServer
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.goOnline
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import network.JwConstants

/** The device: online, with a store app that opens this app's page (push is allowed only then). */
fun onlineWithAStore() {
    val app = RuntimeEnvironment.getApplication()
    val store = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store.app"; name = "Store" } }
    shadowOf(app.packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}")), store)
    goOnline()
}

/**
 * What the device does for the app under Robolectric: starts the manifest's content providers in
 * Android's order (Robolectric makes only the Application), points the backend setting at the
 * stand-in, and lets the main looper and background work settle.
 */
object AppHost {

    /** The started program: the backend stand-in, the game's activity and what the engine was sent. */
    class Game(val backend: BackendServer, val controller: ActivityController<MainActivity>, private val out: ByteArrayOutputStream) {
        val activity: MainActivity get() = controller.get()

        /** The ENGINE lines the engine stand-in printed so far, as "<object>.<method> <message>". */
        fun engineLines(): List<String> =
            synchronized(out) { out.toString() }.lines().filter { it.startsWith("ENGINE ") }.map { it.removePrefix("ENGINE ") }

        /** Settles until an ENGINE line starts with [prefix], and gives its message. */
        fun awaitEngine(prefix: String, rounds: Int = 100): String? {
            repeat(rounds) {
                // Any matching line so far counts, and the newest is returned without its prefix.
                // With prefix "NativeInterface._OnAdsEnabled", the line above gives "false".
                // Returns null after [rounds] single settles.
                engineLines().lastOrNull { it.startsWith(prefix) }?.let { return it.removePrefix(prefix).trim() }
                settle(1)
            }
            return null
        }

        /** Settles until the grid download that follows a receipt's verification (gRT=iapVerify) has been answered and applied. */
        fun awaitPurchaseVerifiedGrid() {
            repeat(500) { if (backend.requests("/rest/talkingFriends/v5").none { "gRT=iapVerify" in it.query }) settle(1) }
            // Then waits until the engine has one _OnFreshGridDataDownload line per v5 request:
            // three requests need three lines.
            repeat(500) { if (engineLines().count { it.startsWith("NativeInterface._OnFreshGridDataDownload") } < backend.requests("/rest/talkingFriends/v5").size) settle(1) }
            settle()
        }
    }

    /**
     * The program's start as the console runs it: SabretoothApplication (Robolectric made it from
     * the manifest), the providers, the backend stand-in, then MainActivity created and resumed;
     * what the engine stand-in prints is kept as well as shown.
     */
    fun startGame(backend: BackendServer = BackendServer.start()): Game {
        val out = ByteArrayOutputStream()
        val console = System.out
        // Tees System.out: each byte goes to the console and is kept in out under its lock.
        // Autoflush is on, so each println reaches both at once.
        System.setOut(PrintStream(object : java.io.OutputStream() {
            override fun write(b: Int) { console.write(b); synchronized(out) { out.write(b) } }
            override fun write(b: ByteArray, off: Int, len: Int) { console.write(b, off, len); synchronized(out) { out.write(b, off, len) } }
        }, true))
        startProviders()
        pointAt(backend)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        return Game(backend, controller, out)
    }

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

    /** The code's own backend override (service discovery) and the JW content setting set to the stand-in. */
    fun pointAt(backend: BackendServer) {
        FelisCoreComponent.getInstance().serviceDiscovery.urlOverrideDelegate =
            object : ServiceDiscoveryInternal.UrlOverrideDelegate {
                override val url: String = backend.baseUrl()
            }
        JwConstants.baseUrl = "${backend.baseUrl()}/jw/"
    }

    /** Runs the main looper, waiting a little for background work to post back, until it stays idle. */
    fun settle(rounds: Int = 20) {
        repeat(rounds) {
            // idleFor advances the main looper's clock by 100 ms and runs the tasks due within it.
            // The real 20 ms sleep lets background threads post back. The default of 20 rounds is
            // 2 s looper time and about 400 ms real.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
