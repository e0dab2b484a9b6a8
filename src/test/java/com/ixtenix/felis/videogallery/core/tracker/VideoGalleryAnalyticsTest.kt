package com.ixtenix.felis.videogallery.core.tracker

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.widget.FrameLayout
import backend.BackendServer
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.awaitWithMainLooper
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.goOnline
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.core.startManifestProviders
import com.ixtenix.felis.navigation.FelisNavigation
import com.ixtenix.felis.videogallery.core.FelisVideoGallery
import com.ixtenix.felis.videogallery.jw.GalleryHostActivity
import kotlinx.coroutines.delay
import network.JwConstants
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoGalleryAnalyticsTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        startManifestProviders()
        goOnline()
        server = BackendServer.start()
        val baseUrl = server.baseUrl()
        FelisCoreComponent.getInstance().serviceDiscovery.urlOverrideDelegate =
            object : ServiceDiscoveryInternal.UrlOverrideDelegate {
                override val url: String = baseUrl
            }
        JwConstants.baseUrl = "$baseUrl/jw/"
        FelisCore.session.currentScene = Session.Scene.Gameplay
    }

    @After
    fun stop() {
        FelisCoreComponent.getInstance().serviceDiscovery.urlOverrideDelegate = null
        server.stop()
    }

    @Test
    fun enteringTheGalleryAndOpeningAScreenAreLoggedThroughFelisAnalytics() {
        val activity = Robolectric.buildActivity(GalleryHostActivity::class.java).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        FelisNavigation.getInstance(activity).setupView(container)
        shadowOf(Looper.getMainLooper()).idle()

        FelisVideoGallery.open(activity, "o7internal://videogallery/jw/showcase", "vg-button")

        // the events of the active groups of the remote config wait in felis.db for their batch
        awaitWithMainLooper(20_000) {
            while (stored("vg", "enter") == 0L || stored("vg", "screen-open") == 0L) delay(50)
        }
    }

    private fun stored(group: String, event: String): Long = runCatching {
        val app = RuntimeEnvironment.getApplication()
        SQLiteDatabase.openDatabase(app.getDatabasePath("felis.db").path, null, SQLiteDatabase.OPEN_READONLY).use {
            DatabaseUtils.queryNumEntries(it, "o7_analytics_events", "gid = ? AND eid = ?", arrayOf(group, event))
        }
    }.getOrDefault(0)
}
