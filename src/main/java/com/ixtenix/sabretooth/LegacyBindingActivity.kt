/*
 * Hosts the engine inside an Android activity and implements LegacyEngineBinding, the calls the
 * engine makes into native code. onCreate first asks ActivityLauncher whether this instance must
 * leave. If so, it returns before super.onCreate and before Dagger injection, and the
 * launcher-aware callbacks later return early. Otherwise it injects dependencies and wires up
 * navigation, display obstruction handling, Soomla and video gallery tracking. Lifecycle callbacks
 * forward to engineHelper, billing and SessionHelper, and many binding methods record an
 * error-reporting breadcrumb before delegating to engineHelper or FelisCore.environmentInfo.
 */
package com.ixtenix.sabretooth

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixtenix.analytics.SoomlaManager
import com.ixtenix.bridge.EngineActivity
import com.ixtenix.engine.EngineGameCenter
import com.ixtenix.engine.EngineHelper
import com.ixtenix.engine.LegacyEngineBinding
import com.ixtenix.engine.audio.recording.EngineAudioManager
import com.ixtenix.engine.billing.BillingBinding
import com.ixtenix.engine.compliance.ComplianceManagerWrapper
import com.ixtenix.engine.gamewall.GameWallPlugin
import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.engine.inventory.felis.BannerContainer
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.engine.promo.PromoNewsManager
import com.ixtenix.engine.usersupport.UserSupportBinding
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.felis.errorreporting.FelisErrorReportingBreadcrumbType
import com.ixtenix.felis.inappreview.FelisInAppReview
import com.ixtenix.felis.inventory.Inventory
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.ui.image.FelisImageLoader
import com.ixtenix.felis.videogallery.core.FelisVideoGallery
import com.ixtenix.funnetworks.analytics.SessionHelper
import com.ixtenix.funnetworks.exceptions.EngineException
import com.ixtenix.funnetworks.felis.ConfigCompat
import com.ixtenix.funnetworks.permission.PermissionController
import com.ixtenix.funnetworks.ui.obstructions.DisplayObstructionsHelper
import com.ixtenix.funnetworks.util.Logger
import com.ixtenix.funnetworks.util.RESTClient
import com.ixtenix.funnetworks.util.Util
import com.ixtenix.sabretooth.di.DaggerSabretoothComponent
import com.ixtenix.sabretooth.di.SabretoothComponent
import com.ixtenix.sabretooth.di.injector
import com.ixtenix.system.feature.SystemFeature
import kotlinx.coroutines.GlobalScope
import org.json.JSONException
import org.json.JSONObject
import javax.inject.Inject

private const val TAG = "LegacyBindingActivity"

@Suppress("LongMethod")
abstract class LegacyBindingActivity : EngineActivity(), LegacyEngineBinding {

    /**
     * These fields are filled by sabretoothComponent.inject in onCreate. Reading any of them
     * before that call, or in an instance that left early, throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var inventoryBinding: InventoryBinding
    @Inject lateinit var billingBinding: BillingBinding
    @Inject lateinit var complianceWrapper: ComplianceManagerWrapper
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var engineMessenger: EngineMessenger
    @Inject lateinit var gwp: GameWallPlugin
    @Inject lateinit var engineHelper: EngineHelper
    @Inject lateinit var navigation: Navigation
    @Inject lateinit var inventory: Inventory
    @Inject lateinit var billing: Billing
    /**
     * This is the view whose margins safeAreaObserver adjusts. Its layout params must be
     * ConstraintLayout.LayoutParams for that observer's cast to succeed.
     */
    @Inject @BannerContainer lateinit var bannerHostContainer: RelativeLayout

    /**
     * Resolved once, on first access. A null result means no Soomla implementation was loaded, and
     * startSoomla then skips initialization.
     */
    internal val soomlaManager: SoomlaManager? by lazy {
        FelisCoreComponent.getInstance()
            .loader
            .loadImplementation(SoomlaManager::class.java)
    }

    /**
     * Built lazily, so the Dagger graph is created only when onCreate reaches inject, and never
     * for an instance that leaves early.
     */
    private val sabretoothComponent: SabretoothComponent by lazy {
        DaggerSabretoothComponent.factory().create(
            this, this, this, this, injector
        )
    }

    /**
     * Assigned first in onCreate because onDestroy, onNewIntent and onConfigurationChanged read it
     * even when the rest of onCreate was skipped.
     */
    private lateinit var activityLauncher: ActivityLauncher
    private lateinit var mainView: View

    open override fun onCreate(savedInstanceState: Bundle?) {
        activityLauncher = ActivityLauncher(
            this,
            FelisCore.analytics,
            FelisCore.config,
            GlobalScope
        )

        // Returning here skips super.onCreate and everything below; the launcher has already
        // invoked the activity's fragmentActivityOnCreate itself.
        if (activityLauncher.onCreateStart(savedInstanceState)) {
            FelisErrorReporting.reportBreadcrumb(TAG, "onCreate (engine part) - finishing immediately, already running")
            return
        }

        // This is the only setup step that runs before super.onCreate, and it runs only for an
        // instance that stays.
        DisplayObstructionsHelper.enableDisplayObstructionsSupport(this)

        FelisErrorReporting.reportBreadcrumb(TAG, "onCreate (engine part)")
        super.onCreate(savedInstanceState)

        // Injection comes before the first use of an injected field, navigation, just below.
        sabretoothComponent.inject(this)

        /* Set navigation host container */
        navigation.setupView(
            findViewById(R.id.felisNavigationPlaceholder)
        )
        FelisImageLoader.clearMemoryOnNavigationClosed(this, navigation)

        startSoomla()

        // Main view is used for window features setup and for layout requests on resume
        mainView = findViewById(R.id.felis_main_view)

        DisplayObstructionsHelper.onWindowFeaturesSetup(this, mainView)

        FelisErrorReporting.reportBreadcrumb(TAG, "onCreate (native part)")

        FelisVideoGallery.tracker.onActivityCreated(this.lifecycle)

        // Runs last, so a recreated activity clears its back stack and reapplies the manifest
        // orientation only after all the setup above has completed.
        activityLauncher.onCreateEnd(savedInstanceState)
    }

    /**
     * The bundle written here comes back non-null in onCreate, which makes
     * ActivityLauncher.onCreateEnd clear the back stack and reset the orientation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        /* Save navigation instance */
        navigation.onSaveInstanceState(outState)
    }

    override fun onResume() {
        FelisErrorReporting.reportBreadcrumb(TAG, "onResume")
        super.onResume()

        // Registered after super.onResume and unregistered in onPause before super.onPause, so
        // safe area changes reach the banner and the engine only while the activity is resumed.
        DisplayObstructionsHelper.registerSafeAreaObserver(safeAreaObserver)

        // The engine resumes before the session is marked resumed. onPause mirrors this by pausing
        // the engine before calling SessionHelper.onMainActivityPause.
        resumeEngine()
        SessionHelper.onMainActivityResume()
        // Billing receives both the activity and its lifecycle on each resume; onPause has no
        // billing counterpart.
        billing.onActivityResume(this, lifecycle)

        // Request layout of the main view's parent
        mainView.parent.requestLayout()
    }

    override fun onPause() {
        FelisErrorReporting.reportBreadcrumb(TAG, "onPause")

        DisplayObstructionsHelper.unregisterSafeAreaObserver(safeAreaObserver)

        super.onPause()

        pauseEngine()
        SessionHelper.onMainActivityPause()
    }

    /**
     * onStart and onStop only add breadcrumbs around the default behavior.
     */
    override fun onStart() {
        FelisErrorReporting.reportBreadcrumb(TAG, "onStart")
        super.onStart()
    }

    override fun onStop() {
        FelisErrorReporting.reportBreadcrumb(TAG, "onStop")
        super.onStop()
    }

    override fun onDestroy() {
        FelisErrorReporting.reportBreadcrumb(TAG, "onDestroy")
        // When the launcher reports that it handled destroy, super.onDestroy is skipped; the
        // breadcrumb above is recorded in both cases.
        if (!activityLauncher.onDestroy()) {
            super.onDestroy()
        }
    }

    /**
     * Overridden only to add a breadcrumb; onResume and onPause reach EngineActivity through these
     * two methods.
     */
    public override fun resumeEngine() {
        FelisErrorReporting.reportBreadcrumb(TAG, "resumeEngine")
        super.resumeEngine()
    }

    public override fun pauseEngine() {
        FelisErrorReporting.reportBreadcrumb(TAG, "pauseEngine")
        super.pauseEngine()
    }

    override fun onNewIntent(intent: Intent) {
        // An instance that is leaving hands the intent to the launcher and does not pass it to
        // engineHelper or billing.
        if (activityLauncher.onNewIntent(intent)) return

        super.onNewIntent(intent)

        engineHelper.onNewIntent(intent)
        billing.onActivityNewIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        engineHelper.onActivityResult(requestCode, resultCode, data)
        billing.onActivityResult(requestCode, resultCode, data)
    }

    public override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the key-down half of a back press is checked. If navigation popped a screen, the
        // event is consumed and the engine never sees it.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (navigation.popBackStack()) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Keys that engineHelper does not claim are passed on through injectEvent, and its result
        // becomes the return value.
        return if (engineHelper.onKeyDown(keyCode, event)) {
            true
        } else {
            injectEvent(event)
        }
    }

    public override fun onBackPressed() {
        // super.onBackPressed is not called, so a back press never triggers the default finish
        // here; engineHelper handles it instead.
        engineHelper.onBackPressed()
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        FelisErrorReporting.reportBreadcrumb(TAG, "onConfigurationChanged")

        // The breadcrumb above is recorded even when the launcher takes over and the engine is not
        // told about the change.
        if (activityLauncher.onConfigurationChanged(newConfig)) {
            return
        }
        super.onConfigurationChanged(newConfig)

        engineHelper.onConfigurationChanged(newConfig)
    }

    /**
     * Focus changes and permission results reach engineHelper only after the framework's own
     * handling in super.
     */
    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        engineHelper.onWindowFocusChanged(hasFocus)
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        engineHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    ///////////////////////
    // LegacyEngineBinding
    //
    override fun readyToReceiveMessages() {
        FelisErrorReporting.reportBreadcrumb(TAG, "readyToReceiveMessages")
        engineHelper.readyToReceiveMessages()
    }

    override fun getDisplayObstructionsInfo(): String? {
        // Returns the current obstructions JSON on demand; safeAreaObserver pushes the same data
        // to the engine whenever it changes.
        FelisErrorReporting.reportBreadcrumb(TAG, "getDisplayObstructionsInfo")
        return DisplayObstructionsHelper.getDisplayObstructionsInfoJson()
    }

    override fun afterFirstRoomSceneLoad() {
        FelisErrorReporting.reportBreadcrumb(TAG, "afterFirstRoomSceneLoad")
        engineHelper.afterFirstRoomSceneLoad()
    }

    /**
     * Has no breadcrumb, unlike the lifecycle calls around it.
     */
    override fun isInitializing(): Boolean {
        return engineHelper.isInitializing()
    }

    override fun hideSplash() {
        FelisErrorReporting.reportBreadcrumb(TAG, "hideSplash")
        engineHelper.hideSplash()
    }

    //
    // GRID
    //
    override fun loadGridData(): String? {
        FelisErrorReporting.reportBreadcrumb(TAG, "loadGridData")
        return engineHelper.loadGridData()
    }

    override fun reportVGButtonImpression() {
        FelisErrorReporting.reportBreadcrumb(TAG, "reportVGButtonImpression")
        engineHelper.reportVGButtonImpression()
    }

    //
    // Permissions
    //
    override fun checkPermission(permissionString: String): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG, "checkPermission")
        return engineHelper.checkPermission(permissionString)
    }

    override fun requestPermission(permissionString: String) {
        FelisErrorReporting.reportBreadcrumb(TAG, "requestPermission")
        engineHelper.requestPermission(permissionString)
    }

    override fun requestPermission(
        permissionId: String,
        isEventDriven: Boolean,
        isClear: Boolean
    ) {
        FelisErrorReporting.reportBreadcrumb(TAG, "requestPermission")
        engineHelper.requestPermission(permissionId, isEventDriven, isClear)
    }

    //
    // Activity flags handling
    //

    override fun pauseToHome() {
        FelisErrorReporting.reportBreadcrumb(TAG, "pauseToHome")
        engineHelper.pauseToHome()
    }

    //
    // Splash
    //
    override fun setSplashProgress(progress: Float) {
        // The progress value is embedded in the breadcrumb text, so each update leaves its own
        // entry.
        FelisErrorReporting.reportBreadcrumb(TAG, "setSplashProgress: $progress")
        engineHelper.setSplashProgress(progress)
    }

    override fun setSplashScreenProgressTextColorAndOutlineColor(
        text: String,
        hexColor: Int,
        hexColorOutline: Int
    ) {
        FelisErrorReporting.reportBreadcrumb(
            TAG, "setSplashScreenProgressTextColorAndOutlineColor"
        )
        engineHelper.setSplashScreenProgressTextColorAndOutlineColor(
            text, hexColor, hexColorOutline
        )
    }

    /**
     * Each splash tip and color overload forwards its arguments unchanged to the matching
     * engineHelper overload; none of them fills in default colors here.
     */
    override fun setSplashTipAndColor(tip: String, hexColor: Int) {
        FelisErrorReporting.reportBreadcrumb(TAG, "setSplashTipAndColor")
        engineHelper.setSplashTipAndColor(tip, hexColor)
    }

    override fun setSplashTipAndColor(
        tip: String,
        hexColor: Int,
        hexColorOutline: Int
    ) {
        FelisErrorReporting.reportBreadcrumb(TAG, "setSplashTipAndColor")
        engineHelper.setSplashTipAndColor(tip, hexColor, hexColorOutline)
    }

    override fun setSplashTip(tip: String) {
        FelisErrorReporting.reportBreadcrumb(TAG, "setSplashTip")
        engineHelper.setSplashTip(tip)
    }

    override fun setSplashTip(tip: String, hexColor: Int) {
        FelisErrorReporting.reportBreadcrumb(TAG, "setSplashTip")
        engineHelper.setSplashTip(tip, hexColor)
    }

    override fun setSplashTip(
        tip: String,
        hexColor: Int,
        hexColorOutline: Int
    ) {
        FelisErrorReporting.reportBreadcrumb(TAG, "setSplashTip")
        engineHelper.setSplashTip(tip, hexColor, hexColorOutline)
    }

    //
    // Push Reminders
    //
    override fun startSubscribingToPushNotifications(fromDialog: Boolean) {
        FelisErrorReporting.reportBreadcrumb(TAG, "startSubscribingToPushNotifications")
        engineHelper.startSubscribingToPushNotifications(fromDialog)
    }

    override fun startUnsubscribingFromPushNotifications() {
        FelisErrorReporting.reportBreadcrumb(TAG, "startUnsubscribingFromPushNotifications")
        engineHelper.startUnsubscribingFromPushNotifications()
    }

    override fun clearAllReminders() {
        FelisErrorReporting.reportBreadcrumb(TAG, "clearAllReminders")
        engineHelper.clearAllReminders()
    }

    /**
     * Every setReminder overload funnels into the same ten-argument engineHelper.setReminder and
     * fills the gaps: a missing title becomes null, a missing expiry becomes 0 and missing buttons
     * become four nulls. For example, setReminder(id, text, 1000L, true) passes (id, null, text,
     * 1000, 0, true, null, null, null, null).
     */
    override fun setReminder(
        id: String?,
        text: String?,
        fireTime: Long,
        playSound: Boolean
    ) {
        engineHelper.setReminder(id, null, text, fireTime, 0, playSound, null, null, null, null)
    }

    override fun setReminder(
        id: String?,
        text: String?,
        fireTime: Long,
        playSound: Boolean,
        expTime: Long
    ) {
        engineHelper.setReminder(id, null, text, fireTime, expTime, playSound, null, null, null, null)
    }

    /**
     * The title is the only difference from the matching setReminder overloads; it fills the
     * second slot of the helper call.
     */
    override fun setReminderWithTitle(
        id: String?,
        title: String?,
        text: String?,
        fireTime: Long,
        playSound: Boolean
    ) {
        engineHelper.setReminder(id, title, text, fireTime, 0, playSound, null, null, null, null)
    }

    override fun setReminderWithTitle(
        id: String?,
        title: String?,
        text: String?,
        fireTime: Long,
        playSound: Boolean,
        expTime: Long
    ) {
        engineHelper.setReminder(id, title, text, fireTime, expTime, playSound, null, null, null, null)
    }

    override fun setReminder(
        id: String?,
        text: String?,
        fireTime: Long,
        playSound: Boolean,
        button1: String?,
        action1: String?,
        button2: String?,
        action2: String?
    ) {
        engineHelper.setReminder(
            id, null, text, fireTime, 0, playSound, button1, action1, button2, action2
        )
    }

    /**
     * Unlike the five-argument expiry overload, this one takes expTime before playSound, so
     * callers must follow the parameter order of each overload.
     */
    override fun setReminder(
        id: String?,
        text: String?,
        fireTime: Long,
        expTime: Long,
        playSound: Boolean,
        button1: String?,
        action1: String?,
        button2: String?,
        action2: String?
    ) {
        engineHelper.setReminder(
            id, null, text, fireTime, expTime, playSound, button1, action1, button2, action2
        )
    }

    //
    // Analytics
    //
    override fun addBqEvent(jsonData: String) {
        // Passes the raw JSON string straight to analytics, with no parsing and no breadcrumb.
        analytics.logEvent(jsonData)
    }

    @Deprecated(
        "Send events signal should not be sent by an external module, instead it should be" +
            " handled internally within the Analytics module"
    )
    override fun sendBqEventsToBackend(
        forceNotEnough: Boolean,
        forceNoGrid: Boolean
    ) {
        // Only forceNotEnough has an effect, triggering an immediate send; forceNoGrid is ignored.
        if (forceNotEnough) analytics.sendEventsImmediate()
    }

    /**
     * A null jsonMap gives a null map to the helper. Malformed JSON makes Gson throw a
     * JsonSyntaxException out of this call.
     */
    override fun logAppsFlyerEvent(eventName: String?, jsonMap: String?) =
        engineHelper.logThirdPartyAnalyticsEvent(eventName, convertJsonToMap(jsonMap))

    @Deprecated("Third party trackers will be moved to Felis")
    private fun startSoomla() {
        val adsLiveData = ConfigCompat.getAdsLiveData()
        // observeForever is not tied to a lifecycle, so the observer stays until it removes
        // itself. It ignores null values and detaches on the first non-null Ads, which makes
        // Soomla initialization a single attempt per startSoomla call.
        adsLiveData.observeForever(object : Observer<Ads?> {
            override fun onChanged(ads: Ads?) {
                if (ads != null) {//wait for some value and remove the observer
                    adsLiveData.removeObserver(this)

                    // Initialization is skipped when the grid has no Soomla tracking id or when no
                    // SoomlaManager was loaded.
                    ads.soomlaTrackingAppId?.let { soomlaTrackingAppId ->
                        soomlaManager?.initSoomlaIfSetInGrid(
                            this@LegacyBindingActivity, isDebug = false, soomlaTrackingAppId
                        )
                    }
                }
            }
        })
    }

    override fun showNativeHtml(what: String?) {
        FelisErrorReporting.reportBreadcrumb(TAG, "showNativeHtml")
        engineHelper.showNativeHtml(what)
    }

    /**
     * The single-argument and URL overloads pass null as source, while the room overload passes
     * the room as source. In both vid overloads, vid is used as the url argument.
     */
    override fun openVideoGalleryView(vid: String?) {
        openVideoGallery(vid, null)
    }

    override fun openVideoGalleryView(vid: String?, room: String?) {
        openVideoGallery(vid, room)
    }

    override fun openVideoGalleryViewWithUrl(url: String?) {
        openVideoGallery(url, null)
    }

    override fun openVideoGallery(url: String?, source: String?) {
        FelisErrorReporting.reportBreadcrumb(TAG, "openVideoGallery")
        // The trailing lambda sends _NativeDialogCancelled to the engine with an empty payload;
        // FelisVideoGallery decides when it runs.
        FelisVideoGallery.open(this, url, source) {
            engineMessenger.sendMessage("_NativeDialogCancelled", "")
        }
    }

    override fun startShowingExternalAppOffers() {
        FelisErrorReporting.reportBreadcrumb(TAG, "startShowingExternalAppOffers")
        engineHelper.startShowingExternalAppOffers()
    }

    override fun showSettingsActivity() {
        FelisErrorReporting.reportBreadcrumb(TAG, "showSettingsActivity")
        engineHelper.showSettingsActivity()
    }

    override fun openUrl(url: String) {
        FelisErrorReporting.reportBreadcrumb(TAG, "openUrl")
        engineHelper.openUrl(url)
    }

    override fun openApp(appId: String): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG, "openApp")
        return engineHelper.openApp(appId)
    }

    //
    // Logcatcher
    //
    override fun dispatchException(msg: String?, stackTrace: Array<String?>?) {
        // The stack trace array is passed on as is, nulls included, unlike reportNonFatalError,
        // which filters them out.
        FelisErrorReporting.reportBreadcrumb(TAG, "dispatchException")
        engineHelper.dispatchException(msg, stackTrace)
    }

    override fun nativeLogging(enabled: Boolean) {
        FelisErrorReporting.reportBreadcrumb(TAG, "nativeLogging")
        engineHelper.nativeLogging(enabled)
    }

    //
    // Helper getters
    //
    override fun getGameWallPlugin(): GameWallPlugin {
        // Returns the injected plugin directly instead of asking engineHelper, unlike the audio
        // manager and game center getters next to it.
        return gwp
    }

    override fun getAudioManager(): EngineAudioManager? {
        return engineHelper.getAudioManager()
    }

    override fun getGameCenter(): EngineGameCenter {
        return engineHelper.getGameCenter()
    }

    override fun getUserSupportBinding(): UserSupportBinding {
        return engineHelper.getUserSupportBinding()
    }

    /**
     * The billing, compliance and ad accessors return the Dagger-injected bindings, so they are
     * valid only after the inject call in onCreate.
     */
    override fun getPurchaseManagerWrapper(): BillingBinding {
        return billingBinding
    }

    override fun getComplianceManagerWrapper(): ComplianceManagerWrapper {
        return complianceWrapper
    }

    override fun getAdManager(): InventoryBinding {
        return inventoryBinding
    }

    /**
     * May be null; the nullability comes from engineHelper and is passed on unchanged.
     */
    override fun getPromoNewsManager(): PromoNewsManager? {
        return engineHelper.getPromoNewsManager()
    }

    //
    // Override language
    //
    override fun getOverriddenLanguage(): String? {
        // These getters skip breadcrumbs and return engineHelper values unchanged.
        return engineHelper.getOverriddenLanguage()
    }

    //
    // Test data
    //
    override fun getTestMode(): String? {
        return engineHelper.getTestMode()
    }

    override fun getTestData(): String? {
        return engineHelper.getTestData()
    }

    //
    // E-mail
    //
    @Suppress("UNUSED_PARAMETER")
    override fun startSendingEmail(
        recipientEmail: String?,
        subject: String?,
        body: String?,
        attachmentPaths: Array<String?>?
    ) {
        // All four parameters are ignored. Both email methods only send logs through error
        // reporting, with no exception attached.
        FelisErrorReporting.reportBreadcrumb(TAG, "startSendingEmail")
        FelisErrorReporting.sendLogs(null, false)
    }

    @Suppress("UNUSED_PARAMETER")
    override fun startSendingLogsViaEmail(
        recipientEmail: String?,
        subject: String?,
        body: String?,
        attachmentPaths: Array<String?>?
    ) {
        FelisErrorReporting.reportBreadcrumb(TAG, "startSendingLogsViaEmail")
        FelisErrorReporting.sendLogs(null, false)
    }

    override fun canSendEmail(): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG, "canSendEmail")
        return engineHelper.canSendEmail()
    }

    //
    // Misc getters
    //
    override fun getInternalStoragePath(): String {
        FelisErrorReporting.reportBreadcrumb(TAG, "getInternalStoragePath")
        // The environment getters read FelisCore.environmentInfo directly instead of going through
        // engineHelper.
        return FelisCore.environmentInfo.internalStoragePath
    }

    override fun getGplay(): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG, "getGplay")
        return FelisCore.marketUtils.isGooglePlayInstalled(this)
    }

    /**
     * This uid comes from environmentInfo, while the query-param methods below take their uid
     * parameter from RESTClient.getUidParam.
     */
    override fun getUid(): String? {
        FelisErrorReporting.reportBreadcrumb(TAG, "getUid")
        return FelisCore.environmentInfo.uid
    }

    override fun getPlatform(): String? {
        FelisErrorReporting.reportBreadcrumb(TAG, "getPlatform")
        return FelisCore.environmentInfo.platform
    }

    override fun isRooted(): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG, "isRooted")
        return engineHelper.isRooted()
    }

    override fun isAppInstalled(appId: String): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG, "isAppInstalled")
        return engineHelper.isAppInstalled(appId)
    }

    override fun isAppInstalled(appId: String, appIdPrefix: String?): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG, "isAppInstalled")
        return engineHelper.isAppInstalled(appId, appIdPrefix)
    }

    override fun getAppId(): String? {
        FelisErrorReporting.reportBreadcrumb(TAG, "getAppId")
        return FelisCore.environmentInfo.appId
    }

    override fun getAppVersion(): String? {
        FelisErrorReporting.reportBreadcrumb(TAG, "getAppVersion")
        return FelisCore.environmentInfo.appVersionName
    }

    override fun getAppBuild(): String? {
        FelisErrorReporting.reportBreadcrumb(TAG, "getAppBuild")
        return FelisCore.environmentInfo.appVersionName
    }

    override fun getLibraryVersion(): String {
        FelisErrorReporting.reportBreadcrumb(TAG, "getLibraryVersion")
        return engineHelper.getLibraryVersion()
    }

    override fun getPromoLibraryVersion(): String {
        FelisErrorReporting.reportBreadcrumb(TAG, "getPromoLibraryVersion")
        return engineHelper.getPromoLibraryVersion()
    }

    override fun getUserAgentName(): String {
        FelisErrorReporting.reportBreadcrumb(TAG, "getUserAgentName")
        return engineHelper.getUserAgentName()
    }

    override fun getCompactAppName(): String {
        FelisErrorReporting.reportBreadcrumb(TAG, "getCompactAppName")
        return engineHelper.getCompactAppName()
    }

    override fun getCountryCode(): String {
        FelisErrorReporting.reportBreadcrumb(TAG, "getCountryCode")
        return engineHelper.getCountryCode()
    }

    override fun getLanguageCode(): String {
        FelisErrorReporting.reportBreadcrumb(TAG, "getLanguageCode")
        return engineHelper.getLanguageCode()
    }

    override fun getAppLanguage(): String? {
        FelisErrorReporting.reportBreadcrumb(TAG, "getAppLanguage")
        return FelisCore.environmentInfo.appLanguage
    }

    @Suppress("TooGenericExceptionCaught")
    override fun getAppLocale(): String? {
        FelisErrorReporting.reportBreadcrumb(TAG, "getAppLocale")
        return FelisCore.environmentInfo.localeCode
    }

    @Suppress("TooGenericExceptionCaught")
    override fun getCommonQueryParams(): String {
        FelisErrorReporting.reportBreadcrumb(TAG, "getCommonQueryParams")
        // Both query-param methods build the same parameter map and differ only in how they
        // serialize it.
        val params =
            FelisCore.networkUtils.commonQueryParamsProvider.generateParams(
                null, RESTClient.getUidParam()
            )
        // Each map entry becomes a JSON property, so {a="1", b="x"} gives {"a":"1","b":"x"}.
        // org.json's put drops entries whose value is null. A JSONException is logged and produces
        // an empty object instead.
        val json = try {
            val jsonObject = JSONObject()
            for (key in params.keys) {
                jsonObject.put(key, params[key])
            }
            jsonObject.toString()
        } catch (e: JSONException) {
            Logger.error("getCommonQueryParams(): generating json failed", e)
            "{}"
        }
        return json
    }

    @Suppress("TooGenericExceptionCaught")
    override fun getCommonQueryParamsString(): String {
        FelisErrorReporting.reportBreadcrumb(TAG, "getCommonQueryParamsString")
        val params =
            FelisCore.networkUtils.commonQueryParamsProvider.generateParams(
                null, RESTClient.getUidParam()
            )
        // Uri.Builder percent-encodes keys and values, so {a=1, b=x y} becomes a=1&b=x%20y. Each
        // value is turned into text with toString before it is appended.
        val pairs = Uri.Builder()
        for (key in params.keys) {
            pairs.appendQueryParameter(key, params[key].toString())
        }
        return pairs.build().encodedQuery.toString()
    }

    override fun getAppToken(): String {
        FelisErrorReporting.reportBreadcrumb(TAG, "getAppToken")
        return FelisCore.environmentInfo.appToken
    }

    override fun getBatteryInfo(): String {
        FelisErrorReporting.reportBreadcrumb(TAG, "getBatteryInfo")
        return engineHelper.getBatteryInfo()
    }

    override fun arePushNotificationsAvailable(): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG, "arePushNotificationsAvailable")
        return engineHelper.arePushNotificationsAvailable()
    }

    override fun getServerBaseUrl(): String {
        FelisErrorReporting.reportBreadcrumb(TAG, "getServerBaseUrl")
        return engineHelper.getServerBaseUrl()
    }

    override fun getStoreGroup(): String? {
        FelisErrorReporting.reportBreadcrumb(TAG, "getStoreGroup")
        return FelisCore.environmentInfo.appStoreId
    }

    override fun getNativeHeapSize(): Long {
        FelisErrorReporting.reportBreadcrumb(TAG, "getNativeHeapSize")
        return engineHelper.getNativeHeapSize()
    }

    override fun getNativeHeapAllocatedSize(): Long {
        FelisErrorReporting.reportBreadcrumb(TAG, "getNativeHeapAllocatedSize")
        return engineHelper.getNativeHeapAllocatedSize()
    }

    override fun getNativeHeapFreeSize(): Long {
        FelisErrorReporting.reportBreadcrumb(TAG, "getNativeHeapFreeSize")
        return engineHelper.getNativeHeapFreeSize()
    }

    override fun getInternetConnectionType(): Int {
        // The breadcrumb is reported only when enabled by a resource flag
        if (resources.getBoolean(R.bool.sab_internet_connection_breadcrumb_enabled)) {
            FelisErrorReporting.reportBreadcrumb(TAG, "getInternetConnectionType")
        }
        return engineHelper.getInternetConnectionType()
    }

    override fun checkCameraHardware(): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG, "checkCameraHardware")
        return engineHelper.checkCameraHardware()
    }

    override fun getAndroidApiVersion(): Int {
        FelisErrorReporting.reportBreadcrumb(TAG, "getAndroidApiVersion")
        return Build.VERSION.SDK_INT
    }

    override fun mustShowCountryCodeOverride(): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG, "mustShowCountryCodeOverride")
        return engineHelper.mustShowCountryCodeOverride()
    }

    override fun getUserCountryCodeOverride(): String? {
        FelisErrorReporting.reportBreadcrumb(TAG, "getUserCountryCodeOverride")
        return engineHelper.getUserCountryCodeOverride()
    }

    override fun setUserCountryCodeOverride(countryCode: String) {
        FelisErrorReporting.reportBreadcrumb(TAG, "setUserCountryCodeOverride")
        engineHelper.setUserCountryCodeOverride(countryCode)
    }

    /**
     * SystemFeatures
     *
     * Returns the [SystemFeature] controller for the given feature.
     */
    override fun getSystemFeatureController(feature: String): SystemFeature {
        return engineHelper.getSystemFeatureController(feature)
    }

    //
    // Permission Controller
    //
    override fun getPermissionController(): PermissionController {
        return engineHelper.getPermissionController()
    }

    override fun onAdjustmentChange() {
        FelisErrorReporting.reportBreadcrumb(TAG, "onAdjustmentChange")
        engineHelper.onAdjustmentChange()
    }

    override fun onUserStateRestore() {
        FelisErrorReporting.reportBreadcrumb(TAG, "onUserStateRestore")
        engineHelper.onUserStateRestore()
    }

    //
    // Error reporting
    //
    override fun reportBreadcrumb(tag: String, message: String) {
        // Lets the engine record breadcrumbs under its own tag instead of this class's TAG.
        FelisErrorReporting.reportBreadcrumb(tag, message)
    }

    override fun reportBreadcrumbWithMetadata(message: String, metadataJson: String, type: String) {
        // type must be the exact name of a FelisErrorReportingBreadcrumbType constant, or valueOf
        // throws IllegalArgumentException. metadataJson must parse to a JSON object. Both failures
        // propagate to the caller.
        FelisErrorReporting.reportBreadcrumbWithMetadata(
            message,
            convertJsonToMap(metadataJson)!!,
            FelisErrorReportingBreadcrumbType.valueOf(type)
        )
    }

    override fun addErrorReportingMetadata(section: String, metadataJson: String) {
        // Has the same JSON-object precondition as reportBreadcrumbWithMetadata; the key/value
        // overload below stores a single string without parsing.
        FelisErrorReporting.addMetadata(section, convertJsonToMap(metadataJson)!!)
    }

    override fun addErrorReportingMetadata(section: String, key: String, metadata: String) {
        FelisErrorReporting.addMetadata(section, key, metadata)
    }

    override fun reportNonFatalError(message: String, stackTrace: Array<String?>) {
        // Null stack entries are dropped before the exception is built, so ["a", null, "b"] yields
        // a two-line trace.
        FelisErrorReporting.reportNonFatalError(
            EngineException.getEngineException(message, stackTrace.filterNotNull().toTypedArray())
        )
    }

    override fun saveAndSendStackTrace(message: String, stackTrace: Array<out String?>) {
        // Uses the same conversion as reportNonFatalError, but the exception goes to sendLogs
        // instead of being reported as a non-fatal error.
        FelisErrorReporting.sendLogs(
            EngineException.getEngineException(message, stackTrace.filterNotNull().toTypedArray()),
            false
        )
    }

    override fun launchInAppReview() {
        FelisErrorReporting.reportBreadcrumb(TAG, "launchInAppReview")
        FelisInAppReview.launch(this, null)
    }

    /**
     * Called by DisplayObstructionsHelper while registered. The margin update is posted through
     * Util.runOnUiThread, and reassigning layoutParams makes the banner lay out again with the
     * safe-area margins.
     */
    private val safeAreaObserver: DisplayObstructionsHelper.Observer =
        DisplayObstructionsHelper.Observer { safeArea ->
            Util.runOnUiThread {
                (bannerHostContainer.layoutParams as ConstraintLayout.LayoutParams)
                    .apply { setMargins(safeArea.left, safeArea.top, safeArea.right, safeArea.bottom) }
                    .also { bannerHostContainer.layoutParams = it }
            }

            // The engine message is sent on the observer's calling thread without waiting for the
            // posted margin update. It carries the same JSON that getDisplayObstructionsInfo
            // returns.
            DisplayObstructionsHelper.getDisplayObstructionsInfoJson().also {
                engineMessenger.sendMessage("_OnDisplayObstructionsInfoChange", it)
            }
        }

    // Helper function to convert a json string to a map
    private fun convertJsonToMap(jsonMap: String?): Map<String, Any>? =
        jsonMap?.let {
            // A null input returns null without parsing. Gson maps JSON numbers to Double when the
            // target type is Any, so {"n":1} becomes n=1.0.
            Gson().fromJson<HashMap<String, Any>>(
                jsonMap, object : TypeToken<HashMap<String, Any>>() {}.type
            )
        }

    companion object {
        private const val TAG = "LegacyBindingActivity"
    }
}
