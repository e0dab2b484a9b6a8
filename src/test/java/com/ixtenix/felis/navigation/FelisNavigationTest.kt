/*
 * Drives FelisNavigation inside a bare FragmentActivity under Robolectric and checks what the
 * listeners and the fragment tree see. Each test puts the navigation view into a FrameLayout set
 * as the content view. It then idles the main looper so the fragment transactions land, and only
 * after that registers listeners. The first test opens a web view destination with a request code
 * and closes it with popBackStack. The second registers a custom navigator and calls it directly
 * with arguments.
 */
package com.ixtenix.felis.navigation

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.ixtenix.felis.core.startManifestProviders
import com.ixtenix.felis.ui.webview.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FelisNavigationTest {

    @Test
    fun webViewDestinationShowsOverTheHostAndBackClosesIt() {
        startManifestProviders()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        val navigation = FelisNavigation.getInstance(activity)
        navigation.setupView(container)
        // Idling here commits the host fragment before any listener is added or any navigate call
        // is made.
        idle()

        val states = mutableListOf<Boolean>()
        navigation.addOnStateChangeListener(activity, object : Navigation.OnStateChangeListener {
            override fun onNavigationStateChanged(opened: Boolean) {
                states += opened
            }
        })
        val results = mutableListOf<Pair<Int, Int>>()
        navigation.addOnResultListener(activity, object : Navigation.OnResultListener {
            override fun onNavigationResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
                results += requestCode to resultCode
                return true
            }
        })

        val link = Destination.WebView("https://example.com/help?topic=video&lang=en", "vendor")
        assertTrue(navigation.hasDestination(link))
        // Request code 7 is what the result listener must get back when the screen is closed.
        navigation.navigate(link, requestCode = 7)
        idle()

        // A single true means that opening the web view screen fired the state listener exactly
        // once.
        assertEquals(listOf(true), states)
        val host = activity.supportFragmentManager.findFragmentById(R.id.felis_navigation_host_fragment) as NavHostFragment
        // The primary navigation fragment of the host's child manager is the screen now on top.
        val screen = host.childFragmentManager.primaryNavigationFragment as WebViewFragment
        assertEquals("https://example.com/help?topic=video&lang=en", screen.url)
        // lastLoadedUrl shows that the web view was handed the same URL, query included,
        // unchanged.
        assertEquals("https://example.com/help?topic=video&lang=en", shadowOf(screen.webView).lastLoadedUrl)

        assertTrue(navigation.popBackStack())
        idle()

        assertEquals(listOf(true, false), states)
        // Closing through the back stack delivers the stored request code with RESULT_CANCELED,
        // exactly once.
        assertEquals(listOf(7 to Navigation.RESULT_CANCELED), results)
        // With the web view screen gone, nothing is left to pop, so the call returns false.
        assertFalse(navigation.popBackStack())
    }

    @Test
    fun customNavigatorCalledWithOnlyArgumentsOpensItsScreenFirst() {
        startManifestProviders()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navigation = FelisNavigation.getInstance(activity)
        navigation.setupView(FrameLayout(activity).also { activity.setContentView(it) })
        idle()
        val states = mutableListOf<Boolean>()
        navigation.addOnStateChangeListener(activity, object : Navigation.OnStateChangeListener {
            override fun onNavigationStateChanged(opened: Boolean) {
                states += opened
            }
        })
        val received = mutableListOf<String?>()
        val navigator = object : Navigator<String>() {
            override fun navigate(args: String?) {
                received += args
            }
        }
        navigation.registerCustomNavigator(navigator)

        // This is called straight on the navigator, not through navigation.navigate, yet the state
        // listener must still see the screen open.
        navigator.navigate("product")
        idle()

        assertEquals(listOf("product"), received)
        assertEquals(listOf(true), states)
    }

    /**
     * Runs every task posted to the paused main looper, so posted navigation work finishes before
     * the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
