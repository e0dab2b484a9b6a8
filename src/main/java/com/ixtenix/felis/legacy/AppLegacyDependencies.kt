package com.ixtenix.felis.legacy

import android.content.Context
import android.content.SharedPreferences

/**
 * The legacy services read from the app's "prefs" preferences, where the legacy code (funnetworks
 * CountryManager, PushHandler, ThirdPartyAnalyticsUtil) keeps the country codes, the push token and
 * opt-in and the Firebase id. The safe area comes from the app's obstruction detector, which
 * reports it here as to any of its observers; this hands it on to the felis observers.
 */
internal class AppLegacyDependencies(context: Context) : CountryManager, AccountManager,
    PushNotifications, PaidUserAcquisitionTracker, DisplayObstructions, DisplayObstructions.Observer {

    private val prefs: SharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)

    // A user override wins unless it is empty; otherwise the code the remote config gave.
    override val countryCode: String?
        get() = userCountryOverride?.takeIf { it.isNotEmpty() } ?: remoteConfigCountryCode
    override val remoteConfigCountryCode: String?
        get() = prefs.getString("cC", null)
    override val userCountryOverride: String?
        get() = prefs.getString("ccUserOverride", null)
    /**
     * True when the flag was never stored.
     */
    override val isCountryCodeOverrideEnabled: Boolean
        get() = prefs.getBoolean("sCCO", true)

    // The account id is held in memory by FunNetworks; none is known here.
    override val wechatAccountId: String?
        get() = null

    override val pushNotificationToken: String?
        get() = prefs.getString("fb_token", null)
    /**
     * False until the legacy code stores an opt-in.
     */
    override val isUserOptedInPushNotifications: Boolean
        get() = prefs.getBoolean("fb_state", false)

    override val firebaseTrackingId: String?
        get() = prefs.getString("firebaseAppInstanceId", null)

    private val safeAreaObservers = mutableListOf<DisplayObstructions.Observer>()
    private var safeArea: DisplayObstructions.SafeArea? = null

    /**
     * A new observer hears the current safe area at once, when one is known.
     */
    override fun registerSafeAreaObserver(observer: DisplayObstructions.Observer) {
        // Adding the observer and reading the current area happen under one lock. A change racing
        // this call is therefore either returned here or delivered to the new observer by
        // onSafeAreaChanged.
        val current = synchronized(safeAreaObservers) {
            safeAreaObservers.add(observer)
            safeArea
        }
        // Called outside the lock, so a slow observer does not hold up other threads that are
        // registering or reporting.
        current?.let { observer.onSafeAreaChanged(it) }
    }

    override fun unregisterSafeAreaObserver(observer: DisplayObstructions.Observer) {
        synchronized(safeAreaObservers) { safeAreaObservers.remove(observer) }
    }

    override fun onSafeAreaChanged(safeArea: DisplayObstructions.SafeArea) {
        val observers = synchronized(safeAreaObservers) {
            this.safeArea = safeArea
            // Observers get a snapshot of the list, so they may unregister during the callback
            // without a ConcurrentModificationException.
            safeAreaObservers.toList()
        }
        observers.forEach { it.onSafeAreaChanged(safeArea) }
    }

    /**
     * This one object fills all five roles.
     */
    fun toLegacyDependencies(): LegacyDependencies = LegacyDependencies(this, this, this, this, this)
}
