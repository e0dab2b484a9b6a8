package com.ixtenix.sabretooth

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.ixtenix.funnetworks.push.O7FirebaseMessagingService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the game's [call] and gives the message of the next NativeInterface.[method] line the engine gets. */
internal fun AppHost.Game.reply(method: String, call: () -> Unit): String? {
    // The trailing space ends the method name, so _OnX does not match _OnXY.
    val prefix = "NativeInterface.$method "
    // Lines already there are skipped, so an earlier message of the same method is not taken as
    // the reply.
    val seen = engineLines().count { it.startsWith(prefix) }
    call()
    // At most 100 settle steps, then null if no new line came.
    repeat(100) {
        engineLines().filter { it.startsWith(prefix) }.drop(seen).firstOrNull()?.let { return it.removePrefix(prefix) }
        AppHost.settle(1)
    }
    return null
}

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private lateinit var game: AppHost.Game

    @Before
    fun start() {
        onlineWithAStore()
        game = AppHost.startGame()
        game.activity.readyToReceiveMessages()
        game.awaitEngine("NativeInterface._SetSubscribedToPushNotifications") // the start's grid download tells it first
    }

    @After
    fun stop() = game.backend.stop()

    /** A remote push as Firebase messaging hands it to the app. */
    private fun push(vararg data: Pair<String, String>) {
        Robolectric.buildService(O7FirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("short" to "Hi", "long" to "Hi there", *data)))
        AppHost.settle(2)
    }

    @Test
    fun theGameSubscribesGetsPushesAndUnsubscribes() {
        val activity = game.activity
        // The first grid download tells the game the subscription the grid has ("subscribedPush").
        assertEquals("false", game.awaitEngine("NativeInterface._SetSubscribedToPushNotifications"))
        // The reply skips the earlier false, so this is the answer to the subscribe call itself.
        assertEquals("true", game.reply("_SetSubscribedToPushNotifications") { activity.startSubscribingToPushNotifications(true) })
        val posted = game.backend.requests("/rest/push/v1/token").single()
        assertEquals("POST", posted.method)
        assertTrue(JSONObject(posted.body).getString("pushToken").startsWith("FCM|"))

        // While the game is open a push goes to it, and no notification stays.
        assertEquals("remote-7", JSONObject(game.reply("_OnPushNotification") { push("pnd" to "7") }!!).getString("id"))
        assertTrue(notifications().allNotifications.isEmpty())

        // While it is away the push is a notification, and tapping it starts the game from it.
        game.controller.pause()
        push("pnd" to "42")
        // The content intent is a PendingIntent; its saved intent is what a tap would deliver.
        val tapped = shadowOf(notifications().allNotifications.single().contentIntent).savedIntent
        // The tap's intent reaches the paused activity as a new intent before it resumes.
        val start = JSONObject(game.reply("_SetPushNotificationStart") { game.controller.newIntent(tapped).resume() }!!)
        assertEquals("remote-42", start.getString("id"))
        assertEquals("42", start.getString("pnd"))

        assertEquals("false", game.reply("_SetSubscribedToPushNotifications") { activity.startUnsubscribingFromPushNotifications() })
        // The last two token requests are the subscribe's POST and then the unsubscribe's DELETE;
        // earlier posts are not counted.
        assertEquals(listOf("POST", "DELETE"), game.backend.requests("/rest/push/v1/token").map { it.method }.takeLast(2))
    }

    private fun notifications() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
}
