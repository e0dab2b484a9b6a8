/*
 * Checks the support center: it becomes available once the game starts online, and opening it
 * sends the engine a pending-message flag of false.
 */
package com.ixtenix.sabretooth

import com.ixtenix.felis.core.goOnline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserSupportBindingTest {
    private lateinit var game: AppHost.Game

    @After
    fun stop() = game.backend.stop()

    @Test
    fun theSupportCenterComesWithTheConfigAndOpeningItClearsThePendingMessage() {
        goOnline()
        game = AppHost.startGame()
        game.activity.readyToReceiveMessages()
        val userSupport = game.activity.getUserSupportBinding()
        // Settles until the center is available, at most 100 times; the assertion after it fails
        // if it never becomes available.
        repeat(100) { if (!userSupport.isAvailable()) AppHost.settle(1) }
        assertTrue(userSupport.isAvailable())

        userSupport.showCenter()
        AppHost.settle()
        assertEquals("false", game.awaitEngine("NativeInterface._OnUserSupportMessagePendingChange"))
        // The binding's own flag must agree with what the engine was told.
        assertEquals(false, userSupport.isMessagePending())
    }
}
