/*
 * Drives a full preference collection through the app's renderer, with the test playing the page's
 * script. After a state update for DE it starts collection, then reaches the renderer's WebView
 * through two private fields and answers each screen over the complianceBridge JavaScript
 * interface until the listener records completed. Each screen's data is read back from the last
 * URL the page loaded, so a bridge call must be followed by idling the main looper before the next
 * read. It then checks the stored JSON file and the TCF keys in default shared preferences, and
 * runs the same loop again from the settings screen.
 */
package com.ixtenix.compliance.core

import android.content.Context
import android.os.Looper
import android.webkit.WebView
import androidx.preference.PreferenceManager
import backend.BackendServer
import com.ixtenix.compliance.api.ALL
import com.ixtenix.compliance.api.data.AppContext
import com.ixtenix.compliance.api.data.SubjectContext
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.inventory.renderer.plugins.impl.compliance.CompliancePlugin
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PreferenceCollectionTest {

    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * A val because this test never restarts the server; startFelisCore still reads it through a
     * lambda.
     */
    private val backend = BackendServer.start()

    @Before
    fun start() = startFelisCore { backend }

    @After
    fun stop() = backend.stop()

    @Test
    fun eachNeededCollectorOpensInTheWebAppAndTheAnswersAreStored() {
        val activity = startMainActivity()
        val compliance = FelisCore.compliance
        val listener = RecordingListener()
        compliance.addListener(listener)
        compliance.updateState(SubjectContext("DE"))
        waitUntil { "updated" in listener.calls }

        compliance.collectPreferences(activity, AppContext("14", "en", "GooglePlay", app.packageName), ALL)
        // Runs the main looper's queued work before the unpacked files and the WebView are looked
        // for.
        shadowOf(Looper.getMainLooper()).idle()

        // The bundled web app is unpacked and the age gate screen is opened in it.
        assertTrue(File(app.filesDir, "public/o7compliance/index.html").isFile)
        // The cast reaches the implementation so webViewOf can read its private renderer field.
        val webView = webViewOf(compliance as ComplianceController)
        val page = shadowOf(webView)
        // Only substrings are matched: the loaded data carries the web app's entry page with a
        // query string and the age-gate screen in its fragment.
        val redirect = page.lastLoadDataWithBaseURL.data
        assertTrue(redirect.contains("https://appassets.androidplatform.net/public/o7compliance/index.html?"))
        assertTrue(redirect.contains("#age-gate/"))

        // The page answers each collector as the user would.
        assertEquals(listOf("age_gate", "consent_tcf20", "consent_gdpr"), answerEachScreen(webView, listener))
        // The BirthYear of 1990 that answer writes for age_gate is what makes the current app's
        // age limit pass.
        assertEquals(true, compliance.preferences.isCurrentAppAgeLimitPassed())
        val stored = File(app.filesDir, "complianceModuleJson.data").readText()
        // answer puts each collector into sP in turn, so age_gate is the first key stored under
        // it.
        assertTrue(stored.contains("\"sP\":{\"age_gate\""))
        // With the age passed and the app unprotected, the TCF keys are moved to the public store.
        waitUntil { PreferenceManager.getDefaultSharedPreferences(app).contains("IABTCF_TCString") }
        assertTrue(compliance.canShowPreferenceSettings())

        // The settings screen opens on its home page, listing the editable collectors.
        compliance.showPreferenceSettings(activity, AppContext("14", "en", "GooglePlay", app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        // Looked up again rather than reused, so the check reads whatever top view the plugin
        // holds for the settings screen.
        val settingsView = webViewOf(compliance)
        assertTrue(shadowOf(settingsView).lastLoadDataWithBaseURL.data.contains("#preference-settings/"))
        // Choosing a collector there collects it again.
        listener.calls.clear()
        // The settings screen answers with sPCID set to consent_tcf20, so exactly that collector
        // runs again before completed.
        assertEquals(listOf("preference-settings", "consent_tcf20"), answerEachScreen(settingsView, listener))
    }

    /** Plays the web app: takes each screen's data, shows it and answers it, until collection completes. */
    private fun answerEachScreen(webView: WebView, listener: RecordingListener): List<String> {
        val page = shadowOf(webView)
        val bridge = page.getJavascriptInterface("complianceBridge")
        val answered = mutableListOf<String>()
        // The page makes this call first when it loads; it comes before any screen is read from
        // lastLoadedUrl.
        bridge.call("getComplianceModuleData")
        shadowOf(Looper.getMainLooper()).idle()
        // Ends on the listener's completed call rather than a screen count, so the same loop
        // serves the three-screen collection and the two-screen settings run.
        while ("completed" !in listener.calls) {
            val data = moduleDataOf(page.lastLoadedUrl)
            val screen = data.getString("t")
            answered += screen
            bridge.call("onShown", screen)
            bridge.call("onResult", answer(screen, data.getJSONObject("p")))
            // Progress is seen as a change of t, so two screens in a row with the same t would
            // stall here until the timeout.
            waitUntil { "completed" in listener.calls || moduleDataOf(page.lastLoadedUrl).getString("t") != screen }
        }
        return answered
    }

    /** Calls the page's bridge as the page's script does. */
    private fun Any.call(method: String, vararg args: String) {
        // Looks the method up with one String parameter per argument, so call("onShown", screen)
        // finds onShown(String) and call("getComplianceModuleData") the method with no parameters.
        javaClass.getMethod(method, *args.map { String::class.java }.toTypedArray())
            .apply { isAccessible = true }.invoke(this, *args)
    }

    /** The module data the renderer hands to the page's onComplianceModuleData, as the page reads it. */
    private fun moduleDataOf(javascript: String): JSONObject {
        // Example: for onComplianceModuleData("{...}") the argument is a quoted JSON string
        // literal; wrapping it in brackets lets JSONArray unquote it, and that text is then parsed
        // as the object.
        val argument = javascript.substringAfter("onComplianceModuleData(").removeSuffix(")")
        return JSONObject(JSONArray("[$argument]").getString(0))
    }

    /**
     * Builds the onResult JSON for one screen: t names the screen, rT is success, and p is the
     * payload the screen came with, changed as the user's answer would change it.
     */
    private fun answer(collector: String, payload: JSONObject): String {
        if (collector == "preference-settings") {
            return JSONObject().put("t", collector).put("rT", "success").put("p", payload.put("sPCID", "consent_tcf20")).toString()
        }
        // A payload without lS or sP gets an empty object, so the first screen works as well as
        // later ones.
        val localStorage = payload.optJSONObject("lS") ?: JSONObject()
        when (collector) {
            "age_gate" -> localStorage.put("O7Compliance_BirthYear", 1990)
            "consent_tcf20" -> localStorage.put("IABTCF_TCString", "CQvPNNQQvPNNQAAABBENACCgAP_AAP_AAAAAF5gA")
                .put("IABTCF_gdprApplies", 1)
                .put("IABTCF_PurposeConsents", "1111111111")
                .put("IABTCF_VendorConsents", "1")
        }
        payload.put("lS", localStorage)
        val preferences = payload.optJSONObject("sP") ?: JSONObject()
        // Adds this collector's entry under its own name and keeps any entries the payload already
        // had in sP.
        preferences.put(collector, JSONObject().put("v", "1.9.3").put("t", 1L).put("r", JSONObject().put("answered", true)))
        payload.put("sP", preferences)
        return JSONObject().put("t", collector).put("rT", "success").put("p", payload).toString()
    }

    /**
     * Reads the controller's private complianceRendererController field, then that object's
     * private compliancePlugin field; renaming either breaks this with NoSuchFieldException.
     */
    private fun webViewOf(controller: ComplianceController): WebView {
        val renderer = ComplianceController::class.java.getDeclaredField("complianceRendererController")
            .apply { isAccessible = true }.get(controller)
        val plugin = renderer.javaClass.getDeclaredField("compliancePlugin")
            .apply { isAccessible = true }.get(renderer) as CompliancePlugin
        return plugin.topView as WebView
    }
}
