/*
 * Runs PushHandler under Robolectric against a test backend server that is started before each
 * test and stopped after it. The observer is cleared first, so no observer or server state carries
 * into the next test. One test hands a data message to O7FirebaseMessagingService and then reads
 * the notification manager and the broadcast intents. Another checks that a token arriving with no
 * register call leaves the account id as it was. The last registers and then unregisters, and
 * compares the observer's reports with the token requests the server recorded.
 */
package com.ixtenix.funnetworks.push

import android.app.NotificationManager
import android.content.Context
import backend.BackendServer
import com.google.firebase.messaging.RemoteMessage
import com.ixtenix.funnetworks.FunNetworks
import com.ixtenix.felis.core.TestMainActivity
import com.ixtenix.funnetworks.felis.ConfigCompat
import com.ixtenix.funnetworks.settle
import com.ixtenix.funnetworks.startBackendStandIn
import com.ixtenix.funnetworks.stopBackendStandIn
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

@RunWith(RobolectricTestRunner::class)
class PushHandlerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = startBackendStandIn()
    }

    @After
    fun stop() {
        // PushHandler keeps the observer itself rather than per test instance, so it is dropped
        // here before a later test registers its own.
        PushHandler.unregisterObserver()
        stopBackendStandIn(server)
    }

    @Test
    fun aReceivedMessageShowsANotificationAndSendsThePushBroadcast() {
        // The opt-in is set before the service is created and before the message arrives, and the
        // test then expects exactly one notification.
        PushHandler.toggleUserOptedInPushNotifications(context, true)
        val service = Robolectric.buildService(O7FirebaseMessagingService::class.java).create().get()

        service.onMessageReceived(RemoteMessage(mapOf("short" to "Hi", "long" to "Hello there", "title" to "News", "url" to "https://news.example/1")))

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, notifications.size)
        val broadcasts = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
        // The push broadcast's action is the package name followed by ".PUSH", so the expected
        // action is built from the context.
        assertTrue(broadcasts.any { it.action == context.packageName + ".PUSH" })
    }

    @Test
    fun aTokenArrivingBeforeAnyRegisterKeepsTheAccountId() {
        FunNetworks.setAccountId("account-1")
        PushHandler.onRegistered(context, "token-2")
        val accountId = FunNetworks.getAccountId()
        // The account id is cleared before the assertion, so a failing check still leaves no
        // account id behind for the next test.
        FunNetworks.setAccountId(null)
        assertEquals("account-1", accountId)
    }

    @Test
    fun registerAndUnregisterPostAndDeleteTheTokenAndReportTheState() {
        val activity = Robolectric.buildActivity(TestMainActivity::class.java).setup().get()
        // The push provider's address comes with the remote config.
        settle { ConfigCompat.getServiceUrls()?.pushNotificationProvider != null }
        // Each observer callback appends to this list, so the list keeps the order of the reports:
        // true for a registration and false for an unregistration.
        val states = mutableListOf<Boolean>()
        PushHandler.registerObserver(object : PushRegistrationObserver {
            override fun onRegistered(token: String) { states.add(true) }
            override fun onUnregistered() { states.add(false) }
            override fun onError(error: String) {}
        })
        PushHandler.loadStorePushHandlerImpl(activity)
        PushHandler.setFirebasePushNotificationToken(activity, "token-1")

        PushHandler.register(activity)
        // register reports back asynchronously, so unregister starts only after the first report
        // has arrived; this keeps the expected order of POST then DELETE.
        settle { states.size == 1 }
        PushHandler.unregister(activity)
        settle { states.size == 2 }

        assertEquals(listOf(true, false), states)
        val requests = server.requests("/rest/push/v1/token")
        assertEquals(listOf("POST", "DELETE"), requests.map { it.method })
        // The posted body carries the token after "FCM|". The body is also passed as the failure
        // message, so a mismatch shows what was actually sent.
        assertTrue(requests[0].body, requests[0].body.contains("FCM|token-1"))
    }
}
