/*
 * Base for the gallery tests. Before each test it goes online, starts a local BackendServer,
 * points felis core and the JW base URL at it, and sets the scene to Gameplay. It then builds and
 * resumes a GalleryHostActivity and gives navigation its container. After each test it clears the
 * service-discovery override and stops the server. Subclasses open gallery links and find the
 * shown fragment through currentScreen.
 */
package com.ixtenix.felis.videogallery.jw
import android.os.Looper
import android.widget.FrameLayout
import androidx.navigation.fragment.NavHostFragment
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.awaitWithMainLooper
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.goOnline
import com.ixtenix.felis.core.pointFelisCoreAt
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.navigation.FelisNavigation
import com.ixtenix.felis.videogallery.core.FelisVideoGallery
import kotlinx.coroutines.delay
import network.JwConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The gallery's host for its job tests: providers, network, backend stand-in and the navigation host. */
abstract class GalleryHostTest {
    /**
     * Set fresh in start before each test. Subclasses check the requests that reached it.
     */
    protected lateinit var server: BackendServer
    protected lateinit var activity: GalleryHostActivity
    /**
     * Kept for subclasses that drive the activity's lifecycle.
     */
    protected lateinit var controller: ActivityController<GalleryHostActivity>

    @Before
    fun start() {
        goOnline()
        server = BackendServer.start()
        pointFelisCoreAt(server)
        // JW requests go under the server's /jw/ path, which subclasses look for among the
        // server's requests.
        JwConstants.baseUrl = "${server.baseUrl()}/jw/"
        FelisCore.session.currentScene = Session.Scene.Gameplay
        controller = Robolectric.buildActivity(GalleryHostActivity::class.java).setup()
        activity = controller.get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        FelisNavigation.getInstance(activity).setupView(container)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stop() {
        // The override sits on the component reached through getInstance, so it is shared across
        // tests. Clearing it keeps the stopped server's address from reaching later tests.
        FelisCoreComponent.getInstance().serviceDiscovery.urlOverrideDelegate = null
        server.stop()
    }

    /**
     * Returns the fragment on top of the navigation host, found through the host fragment's child
     * fragment manager, or null when there is none.
     */
    protected fun currentScreen() =
        (activity.supportFragmentManager.findFragmentById(com.ixtenix.felis.navigation.R.id.felis_navigation_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment
}
