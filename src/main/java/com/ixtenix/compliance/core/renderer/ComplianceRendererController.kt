/*
 * Drives a fullscreen inventory renderer that hosts one CompliancePlugin, and relays the plugin's
 * callbacks to a single ComplianceRendererListener. Construction builds the plugin and renderer
 * and preloads a blank page. evaluate then loads content and JSON data into the plugin, show
 * displays the renderer once, and clean tears everything down. The activity is held only through a
 * WeakReference, so evaluate and show skip their work once it is gone. Screen results arrive as
 * JSON, are parsed into PreferenceCollectorData and dispatched by return type. The last known
 * network state is cached and pushed to the plugin whenever a screen is shown.
 */
package com.ixtenix.compliance.core.renderer

import android.app.Activity
import com.ixtenix.compliance.core.data.internal.persistence.JsonParser
import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import com.ixtenix.compliance.core.data.internal.persistence.model.ReturnType
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.inventory.renderer.O7InventoryRenderer
import com.ixtenix.inventory.renderer.O7InventoryRendererListener
import com.ixtenix.inventory.renderer.inventory.fullscreen.InventoryRendererFullscreen
import com.ixtenix.inventory.renderer.plugins.impl.compliance.CompliancePlugin
import com.ixtenix.inventory.renderer.plugins.impl.compliance.CompliancePluginListener
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettings
import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.lang.ref.WeakReference

private const val EMPTY_URL = "empty"

class ComplianceRendererController(
    activity: Activity,
    private val jsonParser: JsonParser,
    showCloseButton: Boolean = false,
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider
) : O7InventoryRendererListener, CompliancePluginListener {
    private val log: Logger = LoggerFactory.getLogger("O7Compliance")
    /**
     * Replaced on each evaluate call and cleared by clean, so callbacks reach only the most recent
     * listener.
     */
    private var listener: ComplianceRendererListener? = null
    /**
     * Set on the first show call and never reset, so a controller instance is shown at most once.
     */
    private var alreadyShown = false
    private var activityWeakReference = WeakReference<Activity>(null)
    private var inventoryRenderer: O7InventoryRenderer? = null
    private var compliancePlugin: CompliancePlugin? = null
    // Content of the first evaluation; later evaluations load the empty URL instead
    private var firstContent: String? = null

    init {
        FelisErrorReporting.reportBreadcrumb("[ComplianceRendererController] new instance")
        activityWeakReference = WeakReference(activity)
        // With the close button requested, the settings get explicit "0", "0", false arguments;
        // otherwise the default constructor is used.
        val pluginEventSettings =
            if (showCloseButton) {
                PluginEventSettings(
                    "0",
                    "0",
                    false
                )
            } else {
                PluginEventSettings()
            }

        compliancePlugin = CompliancePlugin()
        // The controller registers itself as the renderer listener, and the renderer's plugin list
        // holds only this one plugin.
        inventoryRenderer = InventoryRendererFullscreen(
            listOf(compliancePlugin!!),
            this,
            activity,
            false,
            pluginEventSettings
        )
        // Preload an empty page so the renderer has content before show() is called
        inventoryRenderer!!.loadContent(activity, "<html><body></body></html>")
    }

    /**
     * Stores the listener even when the activity has been collected; in that case nothing is
     * loaded and only a warning is logged.
     */
    fun evaluate(
        content: String,
        dataJson: String,
        listener: ComplianceRendererListener,
        showLoadingSpinner: Boolean = false
    ) {
        this.listener = listener

        if (activityWeakReference.get() != null) {
            log.debug("evaluate - content = {}", content)
            var actualUrl = content
            if (firstContent == null) {
                firstContent = content
            } else {
                // Only the first content is loaded, later calls use an empty URL
                actualUrl = EMPTY_URL
            }
            // jsonParser encodes dataJson as a String value, and then one leading and one trailing
            // double quote are dropped if present.
            val encodedData = jsonParser.toJson(String::class.java, dataJson)
                .removePrefix("\"")
                .removeSuffix("\"")
            FelisErrorReporting.reportBreadcrumb("[ComplianceRendererController] evaluate")
            compliancePlugin?.load(actualUrl, encodedData, this, showLoadingSpinner)
        } else {
            log.warn("activity is null")
        }
    }

    /**
     * Caches availability so onScreenShown can resend it later, then forwards it to the plugin if
     * one still exists.
     */
    fun notifyNetworkStateDataChanged(available: Boolean) {
        sharedPreferencesDataProvider.lastKnownNetworkState = available
        compliancePlugin?.onNetworkStatusChanged(assembleNetworkStateDataJson(available))
    }

    /**
     * The payload inverts the flag: available = true gives {"t":"offline","p":false}.
     */
    private fun assembleNetworkStateDataJson(available: Boolean) = JSONObject().apply {
        put("t", "offline")
        put("p", available.not())
    }.toString()

    fun show() {
        log.debug("show")
        if (alreadyShown) {
            log.debug("already showing")
            return
        }

        // Set before the null checks, so a call that finds the activity gone still blocks every
        // later show.
        alreadyShown = true

        val activity = activityWeakReference.get()
        val renderer = inventoryRenderer
        if (activity != null && renderer != null && compliancePlugin != null) {
            renderer.show(activity)
            return
        }

        // Any missing piece, including a renderer already removed by clean, ends in another clean
        // here.
        log.debug("Activity is null, hiding")
        clean()
    }

    /**
     * A second call only logs a warning, since the renderer is already null. Afterwards, evaluate
     * and notifyNetworkStateDataChanged skip the plugin, and show falls through to clean.
     */
    fun clean() {
        log.debug("clean")
        FelisErrorReporting.reportBreadcrumb("[ComplianceRendererController] clean")
        inventoryRenderer ?: log.warn("inventory renderer is null")
        inventoryRenderer?.cleanup()
        inventoryRenderer = null
        this.listener = null
        compliancePlugin = null
    }

    /**
     * onLoaded through onCompleted only log; load and show failures are not passed to the
     * listener.
     */
    override fun onLoaded() {
        log.debug("onLoaded")
    }

    override fun onLoadFailed(error: String) {
        log.debug("onLoadFailed - error = {}", error)
    }

    override fun onShown() {
        log.debug("onShow")
    }

    override fun onShowFailed(error: String) {
        log.debug("onShowFailed - error = {}", error)
    }

    override fun onClicked() {
        log.debug("onClicked")
    }

    override fun onCompleted() {
        log.debug("onCompleted")
    }

    override fun onClosed() {
        log.debug("onClosed")
        listener?.onClosed()
    }

    /**
     * Null or empty JSON reports a failure straight away. Otherwise parsing happens only while a
     * listener is attached, and a null parse result throws. A null returnType does nothing, and
     * break_ and failed fall back to fixed messages when failReason is null.
     */
    override fun onScreenResult(resultJson: String?) {
        log.debug("onScreenResult")
        if (resultJson.isNullOrEmpty()) {
            listener?.onFailure("Empty/null json")
            return
        }

        listener?.let {
            jsonParser.fromJson(PreferenceCollectorData::class.java, resultJson)!!.let { data ->
                data.returnType?.apply {
                    when (this) {
                        ReturnType.success -> {
                            it.onSuccess(data)
                        }
                        ReturnType.break_ -> {
                            it.onFailure(data.failReason ?: "Break, silent fail")
                        }
                        ReturnType.failed -> {
                            it.onFailure(data.failReason ?: "Failed")
                        }
                        else -> {
                            // Other return types are ignored
                        }
                    }
                }
            }
        }
    }

    override fun onScreenShown(preferenceCollectorId: String) {
        log.debug("onScreenShown")
        listener?.onScreenShown(preferenceCollectorId)
        // Resends the cached network state so each newly shown screen receives the last known
        // value.
        notifyNetworkStateDataChanged(sharedPreferencesDataProvider.lastKnownNetworkState)
    }

    override fun onScreenClosed() {
        log.debug("onScreenClosed")
        listener?.onScreenClosed()
    }
}
