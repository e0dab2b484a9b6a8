/*
 * Checks two start-up rules of MainActivity. Engine messages sent before readyToReceiveMessages
 * are held and then delivered in the order they were sent. A second MainActivity that is not the
 * task root finishes itself, while the running one keeps going.
 */
package com.ixtenix.sabretooth

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    private lateinit var game: AppHost.Game

    @After
    fun stop() = game.backend.stop()

    @Test
    fun theGameStartsAndItsMessagesWaitUntilItIsReady() {
        game = AppHost.startGame()
        val activity = game.activity

        assertTrue(RuntimeEnvironment.getApplication() is SabretoothApplication)
        assertFalse(activity.isInitializing())
        // Both messages are sent before the game is ready, so even after settling no engine line
        // may appear.
        activity.engineMessenger.sendMessage("_First", "1")
        activity.engineMessenger.sendMessage("_Second", "2")
        AppHost.settle(5)
        assertTrue(game.engineLines().isEmpty())

        activity.readyToReceiveMessages()
        game.awaitEngine("NativeInterface._Second")
        val lines = game.engineLines()
        // _First must come strictly before _Second; a missing line gives indexOf -1, which falls
        // outside the range.
        assertTrue(lines.indexOf("NativeInterface._First 1") in 0 until lines.indexOf("NativeInterface._Second 2"))
    }

    @Test
    fun aSecondLaunchThatIsNotTheTaskRootFinishes() {
        game = AppHost.startGame()
        val second = Robolectric.buildActivity(MainActivity::class.java)
        // Set before create, so the task-root check made during create sees false.
        shadowOf(second.get()).setIsTaskRoot(false)
        second.create()

        assertTrue(second.get().isFinishing)
        assertEquals(false, game.activity.isFinishing)
    }
}
