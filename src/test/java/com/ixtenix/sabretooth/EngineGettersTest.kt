/*
 * Checks the getters that the game engine reads from the host activity against what FelisCore and
 * Android report. The first test sets the device state the getters read, Wi-Fi capabilities and a
 * sticky battery broadcast, before AppHost.startGame. It then compares the uid, app, locale and
 * library values with FelisCore.environmentInfo and the package info. It also checks the common
 * query params in both their JSON and query-string forms. The second test switches the build type
 * to see that a launch without test extras gives no test data.
 */
package com.ixtenix.sabretooth

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.BatteryManager
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.funnetworks.AppConfig
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class EngineGettersTest {
    private lateinit var game: AppHost.Game

    @After
    fun stop() = game.backend.stop()

    @Test
    fun theGameReadsTheAppAndDeviceAsFelisKnowsThem() {
        val context = RuntimeEnvironment.getApplication()
        // the device is on a validated Wi-Fi network, its battery at 37 of 100 and charging
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The capabilities are set on the network that is already active, so no new network is
        // created.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        // A sticky broadcast is kept and handed to later receivers, so the battery getter can read
        // level 37 of scale 100 and the charging status after the game starts.
        context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
        game = AppHost.startGame()
        val activity = game.activity
        activity.readyToReceiveMessages()
        val env = FelisCore.environmentInfo
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName

        assertFalse(activity.getUid().isNullOrEmpty())
        assertEquals(env.uid, activity.getUid())
        assertEquals(context.packageName, activity.getAppId())
        assertEquals(versionName, activity.getAppVersion())
        // Both version getters return versionName.
        assertEquals(versionName, activity.getAppBuild())
        assertEquals(env.appToken, activity.getAppToken())
        assertEquals(Locale.getDefault().language, activity.getAppLanguage())
        assertEquals(Locale.getDefault().toLanguageTag(), activity.getAppLocale())
        assertEquals(env.countryCode, activity.getCountryCode())
        assertEquals(env.libraryVersion, activity.getLibraryVersion())
        assertEquals(env.libraryVersion, activity.getPromoLibraryVersion())

        val params = JSONObject(activity.getCommonQueryParams())
        assertEquals(activity.getUid(), params.getString("u"))
        assertEquals(activity.getAppId(), params.getString("aId"))
        assertEquals(activity.getAppLocale(), params.getString("lC"))
        val query = Uri.parse("?" + activity.getCommonQueryParamsString())
        // Both forms must hold the same key set and, checked below, the same value for each key,
        // with the string parsed as a Uri query.
        assertEquals(params.keys().asSequence().toSet(), query.queryParameterNames)
        params.keys().forEach { assertEquals(params.get(it).toString(), query.getQueryParameter(it)) }

        // Level 37 of scale 100 comes back as exactly 37, and the charging status as true.
        assertEquals("""{"level":37,"charging":true}""", activity.getBatteryInfo())
        // 2 is what the connection type getter must return for the Wi-Fi capabilities set above.
        assertEquals(2, activity.getInternetConnectionType())
        assertEquals(35, activity.getAndroidApiVersion())

        val obstructions = activity.getDisplayObstructionsInfo()!!
        assertEquals("portrait", JSONObject(obstructions).getString("orientation"))
        // The engine must receive the same obstructions JSON through
        // _OnDisplayObstructionsInfoChange as the getter returns.
        assertEquals(obstructions, game.awaitEngine("NativeInterface._OnDisplayObstructionsInfoChange"))
    }

    @Test
    fun aDebugBuildLaunchedWithoutTestExtrasHasNoTestData() {
        game = AppHost.startGame()
        val buildType = AppConfig.o7BuildType
        // The previous build type is restored in finally, so a failed assert still leaves
        // AppConfig as other tests found it.
        AppConfig.o7BuildType = AppConfig.PROD // a debug build, which looks for the launch's test extras
        try {
            assertNull(game.activity.getTestData())
        } finally {
            AppConfig.o7BuildType = buildType
        }
    }
}
