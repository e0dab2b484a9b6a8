/*
 * Drives the compliance flow as the page's script would. Once the remote config has arrived, the
 * age gate is not yet complete, and collection is started. The test reaches the compliance WebView
 * by reflection and calls its bridge methods directly. For each screen the page last asked for, it
 * answers with a birth year and an answered result for that screen. This continues until the
 * engine hears that the preferences were collected, after which the age gate counts as completed.
 */
package com.ixtenix.sabretooth

import android.webkit.WebView
import com.ixtenix.compliance.core.ComplianceController
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.goOnline
import com.ixtenix.inventory.renderer.plugins.impl.compliance.CompliancePlugin
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComplianceBindingTest {
    private lateinit var game: AppHost.Game

    @After
    fun stop() = game.backend.stop()

    @Test
    fun theGameAsksForComplianceAndTheCollectedPreferencesComeBack() {
        goOnline()
        game = AppHost.startGame()
        game.activity.readyToReceiveMessages()
        // The compliance state follows the remote config the app fetches.
        assertNotNull(game.awaitEngine("NativeInterface._OnFreshGridDataDownload", 500))
        AppHost.settle()
        val compliance = game.activity.getComplianceManagerWrapper()
        assertEquals(false, compliance.isAgeGateProcessCompleted())

        compliance.collectUserCompliancePreferences()
        AppHost.settle(5)
        // The page answers each screen as the user would, until the collection is done.
        val page = shadowOf(webView())
        val bridge = page.getJavascriptInterface("complianceBridge")
        bridge.call("getComplianceModuleData")
        AppHost.settle(5)
        assertNotNull(game.awaitEngine("NativeInterface._OnCompliancePreferenceCollectionReady", 300))
        // At most 10 screens are answered. return@repeat only ends the current round, so once the
        // collected message appears the remaining rounds do nothing.
        repeat(10) {
            if (game.engineLines().any { it.startsWith("NativeInterface._OnUserCompliancePreferencesCollected") }) return@repeat
            // The last loaded URL carries onComplianceModuleData(<argument>). Wrapping the
            // argument in brackets parses it as a JSON array whose first item is a string, and
            // that string is parsed again as the screen data.
            val data = page.lastLoadedUrl.substringAfter("onComplianceModuleData(").removeSuffix(")")
                .let { JSONObject(JSONArray("[$it]").getString(0)) }
            val screen = data.getString("t")
            val payload = data.getJSONObject("p")
            // Adds O7Compliance_BirthYear 1990 under "lS" and keeps whatever the payload already
            // held there.
            payload.put("lS", (payload.optJSONObject("lS") ?: JSONObject()).put("O7Compliance_BirthYear", 1990))
            // Adds an entry for the current screen under "sP" with the "v", "t" and "r" values
            // shown, and keeps the other entries.
            payload.put("sP", (payload.optJSONObject("sP") ?: JSONObject()).put(screen,
                JSONObject().put("v", "1.9.3").put("t", 1L).put("r", JSONObject().put("answered", true))))
            // onShown is called before onResult for the same screen, matching the order the page
            // follows.
            bridge.call("onShown", screen)
            bridge.call("onResult", JSONObject().put("t", screen).put("rT", "success").put("p", payload).toString())
            AppHost.settle(5)
        }
        assertNotNull(game.awaitEngine("NativeInterface._OnUserCompliancePreferencesCollected"))
        assertEquals(true, compliance.isAgeGateProcessCompleted())
    }

    /**
     * Reads the private fields complianceRendererController and compliancePlugin by reflection.
     * Renaming either field, or a top view that is not a WebView, makes this throw.
     */
    private fun webView(): WebView {
        val controller = FelisCore.compliance as ComplianceController
        val renderer = ComplianceController::class.java.getDeclaredField("complianceRendererController")
            .apply { isAccessible = true }.get(controller)
        val plugin = renderer.javaClass.getDeclaredField("compliancePlugin")
            .apply { isAccessible = true }.get(renderer) as CompliancePlugin
        return plugin.topView as WebView
    }

    /** Calls the page's bridge as the page's script does. */
    private fun Any.call(method: String, vararg args: String) {
        // Looks up a public method with one String parameter per argument. getMethod finds only
        // public methods, so each bridge method called must be public.
        javaClass.getMethod(method, *args.map { String::class.java }.toTypedArray())
            .apply { isAccessible = true }.invoke(this, *args)
    }
}
