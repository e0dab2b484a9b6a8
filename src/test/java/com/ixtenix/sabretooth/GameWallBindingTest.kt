/*
 * Makes the game wall available from a JSON publisher list, then opens it twice: once it is closed
 * by the back key and once by the game. The engine lines are used to check the order of the close
 * callbacks and to count them.
 */
package com.ixtenix.sabretooth

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GameWallBindingTest {
    private lateinit var game: AppHost.Game

    @After
    fun stop() = game.backend.stop()

    @Test
    fun theWallBecomesAvailableOpensAndClosesByBackOrByTheGame() {
        game = AppHost.startGame()
        game.activity.readyToReceiveMessages()
        val wall = game.activity.getGameWallPlugin()

        wall.StartPublisher("""[{"id": "pool", "n": "Pool", "a": true}]""")
        AppHost.settle()
        assertNotNull(game.awaitEngine("GameWallPlugin.GameWallAvailable true"))

        wall.ShowGameWall()
        AppHost.settle(5)
        assertTrue(wall.isGameWallVisible())
        ShadowDialog.getLatestDialog().onBackPressed()
        AppHost.settle(5)
        val lines = game.engineLines()
        // CloseGameWall must come before the last OnGameWallClose; a missing line gives indexOf
        // -1, which falls outside the range. The trailing space is the empty message, and the
        // lines are printed if the check fails.
        assertTrue(lines.toString(), lines.indexOf("GameWallPlugin.CloseGameWall ") in 0 until lines.lastIndexOf("GameWallPlugin.OnGameWallClose "))
        assertFalse(wall.isGameWallVisible())

        wall.ShowGameWall()
        AppHost.settle(5)
        wall.HideGameWall()
        AppHost.settle(5)
        // Two closes in all, one from the back key and one from HideGameWall, so each path must
        // report exactly once.
        assertEquals(2, game.engineLines().count { it == "GameWallPlugin.OnGameWallClose " })
    }
}
