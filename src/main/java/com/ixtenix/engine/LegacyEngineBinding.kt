package com.ixtenix.engine

import com.ixtenix.engine.audio.recording.EngineAudioManager
import com.ixtenix.engine.billing.BillingBinding
import com.ixtenix.engine.compliance.ComplianceManagerWrapper
import com.ixtenix.engine.gamewall.GameWallPlugin
import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.engine.promo.PromoNewsManager
import com.ixtenix.engine.usersupport.UserSupportBinding
import com.ixtenix.funnetworks.permission.PermissionController
import com.ixtenix.system.feature.SystemFeature

/**
 * Wider engine contract that adds app metadata, reporting, reminders, splash, permissions and
 * access to the other bindings.
 */
interface LegacyEngineBinding : EngineBinding {
    /**
     * Returns application language.
     *
     * @return application language
     */
    fun getAppLanguage(): String?

    /**
     * Returns application locale.
     *
     * @return application locale
     */
    fun getAppLocale(): String?

    /**
     * Returns application ID in store.
     *
     * @return application ID in store
     */
    fun getAppId(): String?

    /**
     * Returns short application name.
     *
     * @return short application name
     */
    fun getCompactAppName(): String

    /**
     * Returns build number of the app.
     *
     * @return build number of the app
     */
    fun getAppBuild(): String?

    /**
     * Returns store group.
     *
     * @return store group
     */
    fun getStoreGroup(): String?

    /**
     * Returns app version.
     *
     * @return app version
     */
    fun getAppVersion(): String?

    /**
     * Returns libraries version.
     *
     * @return libraries and framework version
     */
    fun getLibraryVersion(): String

    /**
     * Returns promo library version.
     *
     * @return promo library version
     */
    fun getPromoLibraryVersion(): String

    /**
     * Returns uid of current user, or null if the user has none yet.
     *
     * @return unique user id
     */
    fun getUid(): String?

    /**
     * Returns common query params for backend requests.
     *
     * @return common query params
     */
    fun getCommonQueryParams(): String

    /**
     * Returns common query params for backend requests in form of a query string.
     *
     * @return string of common query params
     */
    fun getCommonQueryParamsString(): String

    /**
     * Returns platform name.
     *
     * @return string platform name
     */
    fun getPlatform(): String?

    /**
     * Returns app token.
     *
     * @return app token
     */
    fun getAppToken(): String

    /**
     * Returns battery info.
     *
     * @return battery info
     */
    fun getBatteryInfo(): String

    /**
     * Tells whether startup is still running when the engine asks.
     */
    fun isInitializing(): Boolean

    /**
     * Method used to notify that engine is ready to receive messages.
     */
    fun readyToReceiveMessages()

    /**
     * Method used to check if push notifications are available.
     */
    fun arePushNotificationsAvailable(): Boolean

    /**
     * Called once the first room scene has finished loading.
     */
    fun afterFirstRoomSceneLoad()

    /**
     * Turns native logging on or off at runtime.
     */
    fun nativeLogging(enabled: Boolean)

    /**
     * Method used to send logs via email with attachments.
     *
     * @param recipientEmail Recipient.
     * @param subject Mail subject.
     * @param body Mail body.
     * @param attachmentPaths Array of paths to files.
     */
    fun startSendingLogsViaEmail(recipientEmail: String?, subject: String?, body: String?, attachmentPaths: Array<String?>?)

    /**
     * Method used to show native HTML content.
     */
    fun showNativeHtml(what: String?)

    /**
     * Takes a message and its stack trace split into separate lines.
     */
    fun dispatchException(msg: String?, stackTrace: Array<String?>?)

    /**
     * Returns the grid data as a string.
     */
    fun loadGridData(): String?

    /**
     * Returns internet connection type as value.
     */

    fun getInternetConnectionType(): Int

    /**
     * Start unsubscribing from push notifications
     */
    fun startUnsubscribingFromPushNotifications()

    /**
     * Removes every stored reminder, not just one id.
     */
    fun clearAllReminders()

    /**
     * Single-argument form; the overload below also takes an app id prefix.
     */
    fun isAppInstalled(appId: String): Boolean

    /**
     * @param appIdPrefix - Prefix of app id, may be null.
     */
    fun isAppInstalled(appId: String, appIdPrefix: String?): Boolean

    /**
     * The Boolean result tells whether the app was opened.
     */
    fun openApp(appId: String): Boolean

    /**
     * Event parameters are passed as a JSON map serialized into a string.
     */
    fun logAppsFlyerEvent(eventName: String?, jsonMap: String?)

    /**
     * Flag for the Google Play store build.
     */
    fun getGplay(): Boolean

    /**
     * Queues one event given as JSON; sendBqEventsToBackend pushes the queue.
     */
    fun addBqEvent(jsonData: String)

    /**
     * The two flags force sending even when there are too few events or no grid data.
     */
    fun sendBqEventsToBackend(forceNotEnough: Boolean, forceNoGrid: Boolean)

    /**
     * Reports a non-fatal error with its stack trace.
     * @param message
     * Error message
     * @param stackTrace
     * Stack trace lines
     */
    fun reportNonFatalError(message: String, stackTrace: Array<String?>)

    /**
     * Adds breadcrumb to error reporting
     * @param tag
     * breadcrumb tag
     * @param message
     * breadcrumb entry
     */
    fun reportBreadcrumb(tag: String, message: String)

    /**
     * The metadata is given as a JSON string; type sets the breadcrumb kind.
     */
    fun reportBreadcrumbWithMetadata(message: String, metadataJson: String, type: String)

    /**
     * Adds custom metadata to error reporting
     * @param section
     * Metadata section
     * @param metadataJson
     * Metadata as JSON
     */
    fun addErrorReportingMetadata(section: String, metadataJson: String)

    /**
     * Adds a single key/value to a section instead of a whole JSON object.
     */
    fun addErrorReportingMetadata(section: String, key: String, metadata: String)

    /**
     * Keeps the stack trace and sends it to the backend.
     */
    fun saveAndSendStackTrace(message: String, stackTrace: Array<out String?>)

    /**
     * Method used to notify engine to pause itself (specifically game renderer) so the app
     * can be in background.
     */
    fun pauseToHome()

    /**
     * Sends email with attachments.
     */
    fun startSendingEmail(recipientEmail: String?, subject: String?, body: String?, attachmentPaths: Array<String?>?)

    /**
     * Tells whether the device appears rooted.
     */
    fun isRooted(): Boolean

    /**
     * Returns null when the named feature has no controller.
     */
    fun getSystemFeatureController(feature: String): SystemFeature?

    @Deprecated("Should not be used any more\nUse getAppLanguage() or getAppLocale depending on your need.")
    fun getLanguageCode(): String

    /**
     * Returns the Android API level as an int.
     */
    fun getAndroidApiVersion(): Int

    /**
     * Called after the user state has been restored.
     */
    fun onUserStateRestore()


    /**
     * Store reminder.
     *
     * @param id               Unique notification's id string.
     * @param text             Notification's text.
     * @param fireTime         Notification's time to rise.
     * @param expTime          Notification's expiration time.
     * @param playSound        Play sound on notification if true otherwise don't play it.
     * @param button1          Text on first button.
     * @param action1          Action on first click.
     * @param button2          Text on second button.
     * @param action2          Action on second click.
     */
    @Deprecated("Unused? This was for expandable notifications (MTT-9749)")
    fun setReminder(
        id: String?, text: String?, fireTime: Long, expTime: Long, playSound: Boolean,
        button1: String?, action1: String?, button2: String?, action2: String?
    )

    /**
     * Store reminder.
     *
     * @param id               Unique notification's id string.
     * @param text             Notification's text.
     * @param fireTime         Notification's time to rise.
     * @param playSound        Play sound on notification if true otherwise don't play it.
     */
    fun setReminder(id: String?, text: String?, fireTime: Long, playSound: Boolean)

    /**
     * Same as the four-argument form but adds an expiration time; note expTime comes last here,
     * unlike the deprecated overload.
     */
    fun setReminder(id: String?, text: String?, fireTime: Long, playSound: Boolean, expTime: Long)

    /**
     * Store reminder.
     *
     * @param id               Unique notification's id string.
     * @param title            Notification's title.
     * @param text             Notification's text.
     * @param fireTime         Notification's time to rise.
     * @param playSound        Play sound on notification if true otherwise don't play it.
     */
    fun setReminderWithTitle(
        id: String?,
        title: String?,
        text: String?,
        fireTime: Long,
        playSound: Boolean
    )

    /**
     * Titled form with an expiration time added as the last parameter.
     */
    fun setReminderWithTitle(
        id: String?,
        title: String?,
        text: String?,
        fireTime: Long,
        playSound: Boolean,
        expTime: Long
    )

    /**
     * Store reminder.
     *
     * @param id               Unique notification's id string.
     * @param text             Notification's text.
     * @param fireTime         Notification's time to rise.
     * @param playSound        Play sound on notification if true otherwise don't play it.
     * @param button1          Text on first button.
     * @param action1          Action on first click.
     * @param button2          Text on second button.
     * @param action2          Action on second click.
     */
    @Deprecated("Unused? This was for expandable notifications (MTT-9749)")
    fun setReminder(
        id: String?, text: String?, fireTime: Long, playSound: Boolean,
        button1: String?, action1: String?, button2: String?, action2: String?
    )

    /**
     * Base URL that backend requests are built on.
     */
    fun getServerBaseUrl(): String


    /**
     * The three methods below drive a manual country code override.
     */
    fun mustShowCountryCodeOverride(): Boolean

    fun getUserCountryCodeOverride(): String?

    fun setUserCountryCodeOverride(countryCode: String)

    /**
     * Notifies that an adjustment setting changed.
     */
    fun onAdjustmentChange()

    /**
     * Returns the language that overrides the app language.
     */
    fun getOverriddenLanguage(): String?

    /**
     * The test data and test mode below are both returned as strings.
     */
    fun getTestData(): String?

    fun getTestMode(): String?

    /**
     * Load video gallery page inside of native application
     *
     * @param url    gallery url
     * @param source source of the request
     */
    fun openVideoGallery(url: String?, source: String?)

    /**
     * Older entry points, kept alongside openVideoGallery for existing callers.
     */
    @Deprecated("Replaced by {@link #openVideoGallery(String, String)}")
    fun openVideoGalleryViewWithUrl(url: String?)

    @Deprecated("Replaced by {@link #openVideoGallery(String, String)}")
    fun openVideoGalleryView(vid: String?, room: String?)

    @Deprecated("Replaced by {@link #openVideoGallery(String, String)}")
    fun openVideoGalleryView(vid: String?)

    /**
     * Records one impression of the video gallery button.
     */
    fun reportVGButtonImpression()

    /**
     * Access to the game center binding.
     */
    fun getGameCenter(): EngineGameCenter

    /**
     * Set new progress value.
     *
     * @param progress progress
     */
    fun setSplashProgress(progress: Float)

    /**
     * Returns the display obstruction info as a string.
     */
    fun getDisplayObstructionsInfo(): String?
    /**
     * Compliance access for the engine side.
     */
    fun getComplianceManagerWrapper(): ComplianceManagerWrapper
    /**
     * Check this before startSendingEmail.
     */
    fun canSendEmail(): Boolean

    /**
     * Native heap figures in bytes.
     */
    fun getNativeHeapSize(): Long
    fun getNativeHeapAllocatedSize(): Long
    fun getNativeHeapFreeSize(): Long

    /**
     * Returns the user's country code.
     */
    fun getCountryCode(): String

    /**
     * The bindings below give access to the game wall, ads and promo news; the promo news manager
     * may be null.
     */
    fun getGameWallPlugin(): GameWallPlugin

    fun getAdManager(): InventoryBinding

    fun getPromoNewsManager(): PromoNewsManager?

    fun getPurchaseManagerWrapper(): BillingBinding

    /**
     * Method called to show a tip on the splash screen.
     */
    fun setSplashTip(tip: String)

    /**
     * The colors are packed ints; the "AndColor" forms take the same arguments.
     */
    fun setSplashTip(tip: String, hexColor: Int)

    fun setSplashTipAndColor(tip: String, hexColor: Int)

    fun setSplashTip(tip: String, hexColor: Int, hexColorOutline: Int)

    fun setSplashTipAndColor(tip: String, hexColor: Int, hexColorOutline: Int)

    /**
     * Method called to set progress text, text color and outline color in splash screen
     */
    fun setSplashScreenProgressTextColorAndOutlineColor(text: String, hexColor: Int, hexColorOutline: Int)

    /**
     * Hides the splash screen.
     */
    fun hideSplash()

    /**
     * Returns the user support binding.
     */
    fun getUserSupportBinding(): UserSupportBinding

    /**
     * Starts the in-app review flow.
     */
    fun launchInAppReview()

    /**
     * Reports whether the named permission is granted.
     */
    fun checkPermission(permissionString: String): Boolean

    @Deprecated("Replaced by {@link #requestPermission(String, boolean, boolean)}")
    fun requestPermission(permissionString: String)

    /**
     * Permission request that also takes the event-driven and clear flags.
     */
    fun requestPermission(permissionId: String, isEventDriven: Boolean, isClear: Boolean)

    /**
     * Tells whether camera hardware is present.
     */
    fun checkCameraHardware(): Boolean

    /**
     * Path to the app's internal storage.
     */
    fun getInternalStoragePath(): String

    /**
     * The remaining methods give access to permissions, external app offers, URLs, audio and the
     * user agent name, which may be null.
     */
    fun getPermissionController(): PermissionController

    fun startShowingExternalAppOffers()

    fun openUrl(url: String)

    fun getAudioManager(): EngineAudioManager?

    fun getUserAgentName(): String?

    fun startSubscribingToPushNotifications(fromDialog: Boolean)
}
