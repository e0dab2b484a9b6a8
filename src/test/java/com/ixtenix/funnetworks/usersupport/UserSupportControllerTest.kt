/*
 * Runs UserSupportController against the local backend server. The test first waits for the remote
 * config that carries the user-support addresses. It then opens the center and the pending
 * message, whose confirmation dialog leads to the contact form. Both are expected as WebView
 * destinations on a recording Navigation, and the native-dialog callback must report one opening
 * followed by one closing.
 */
package com.ixtenix.funnetworks.usersupport

import backend.BackendServer
import com.ixtenix.felis.core.TestMainActivity
import com.ixtenix.felis.navigation.Destination
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.funnetworks.NativeDialogStateChangedCallback
import com.ixtenix.funnetworks.R
import com.ixtenix.funnetworks.felis.ConfigCompat
import com.ixtenix.funnetworks.startBackendStandIn
import com.ixtenix.funnetworks.stopBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UserSupportControllerTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = startBackendStandIn()
    }

    @After
    fun stop() = stopBackendStandIn(server)

    @Test
    fun opensTheSignedCenterAndTheContactFormOfAPendingMessage() {
        val activity = Robolectric.buildActivity(TestMainActivity::class.java).setup().get()
        // The user-support addresses come with the remote config the app fetches.
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        // Polls for up to 10 seconds, idling the main looper every 20 ms, until
        // ConfigCompat.getUserSupport is no longer null.
        while (ConfigCompat.getUserSupport() == null && System.nanoTime() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // Records where the controller navigates; nothing else of the navigation is used.
        val destinations = mutableListOf<Destination>()
        // A dynamic proxy of Navigation keeps the first argument of each navigate call and returns
        // null for every method, so any call the controller makes that returns a primitive would
        // fail on that null.
        val navigation = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Navigation::class.java)) { _, method, args ->
            if (method.name == "navigate") destinations.add(args[0] as Destination)
            null
        } as Navigation
        val dialogStates = mutableListOf<Boolean>()
        val controller = UserSupportController(activity, object : NativeDialogStateChangedCallback {
            override fun onNativeDialogOpened() { dialogStates.add(true) }
            override fun onNativeDialogClosed() { dialogStates.add(false) }
        }, navigation)

        assertTrue(controller.isAvailable)
        controller.showCenter()
        controller.showPendingMessage()
        // The latest dialog is the one showPendingMessage opened; the test expects clicking its
        // confirmation button to give the second navigation.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.o7_user_support_confirmation_button).performClick()

        val userSupport = ConfigCompat.getUserSupport()!!
        val urls = destinations.map { (it as Destination.WebView).args!!["url"]!! }
        assertEquals(2, urls.size)
        // The center url must be the config's url followed by a query that includes bH, and the
        // form url must be contactFormUrl followed by a query.
        assertTrue(urls[0], urls[0].startsWith(userSupport.url + "?") && urls[0].contains("bH="))
        assertTrue(urls[1], urls[1].startsWith(userSupport.contactFormUrl + "?"))
        assertEquals(listOf(true, false), dialogStates)
    }
}
