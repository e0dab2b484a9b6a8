/*
 * Opens the settings screen the game asks for, builds it with Robolectric from the intent the
 * activity started, and drives its preferences by hand. The push toggle must subscribe and then
 * unsubscribe through the backend. The fetchGrid result, passed back to the activity, must cause a
 * fresh grid download. The start-up _SetSubscribedToPushNotifications is awaited first, so that
 * reply only counts new ones.
 */
package com.ixtenix.sabretooth

import android.app.Activity
import android.preference.CheckBoxPreference
import com.ixtenix.engine.activity.Preferences
import com.ixtenix.funnetworks.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var game: AppHost.Game

    @After
    fun stop() = game.backend.stop()

    @Test
    @Suppress("DEPRECATION")
    fun theSettingsScreenTogglesPushAndItsResultsReachTheGame() {
        onlineWithAStore()
        game = AppHost.startGame()
        val activity = game.activity
        activity.readyToReceiveMessages()
        game.awaitEngine("NativeInterface._SetSubscribedToPushNotifications") // the start's grid download tells it first
        AppConfig.o7BuildType = 1 // a debug build, whose screen has the development entries

        activity.showSettingsActivity()
        AppHost.settle(2)
        // The activity starts the screen for a result; this intent is kept both to build the
        // screen and to route its result back.
        val opened = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Preferences::class.java.name, opened.intent.component!!.className)
        // The screen is expected to be started with request code 103.
        assertEquals(103, opened.requestCode)
        // setup takes the screen through its lifecycle up to resumed, so its preferences can be
        // looked up.
        val settings = Robolectric.buildActivity(Preferences::class.java, opened.intent).setup().get()

        // The push toggle, as a tap on it turns it and tells the screen.
        val push = settings.findPreference("notifications") as CheckBoxPreference
        fun tap() { push.isChecked = !push.isChecked; settings.onPreferenceTreeClick(settings.preferenceScreen, push) }
        // Starts unchecked, so the first tap checks the box and subscribes.
        push.isChecked = false
        assertEquals("true", game.reply("_SetSubscribedToPushNotifications") { tap() })
        assertEquals("false", game.reply("_SetSubscribedToPushNotifications") { tap() })
        // The two taps are expected to show up as a token POST followed by a DELETE.
        assertEquals(listOf("POST", "DELETE"), game.backend.requests("/rest/push/v1/token").map { it.method }.takeLast(2))

        // "Fetch grid" closes the screen; its result refreshes the grid.
        val fetches = game.backend.requests("/rest/talkingFriends/v5").size
        // fetchGrid is expected to finish the screen with RESULT_OK.
        settings.onPreferenceTreeClick(settings.preferenceScreen, settings.findPreference("fetchGrid"))
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
        assertNotNull(game.reply("_OnFreshGridDataDownload") {
            // The screen's result code and intent are handed to the activity, as Android would do
            // when the screen returns.
            shadowOf(activity).receiveResult(opened.intent, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        })
        // Exactly one new v5 request shows that the result started the download.
        assertEquals(fetches + 1, game.backend.requests("/rest/talkingFriends/v5").size)
    }
}
