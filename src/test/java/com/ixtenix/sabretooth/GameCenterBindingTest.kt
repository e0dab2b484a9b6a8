package com.ixtenix.sabretooth

import com.google.android.gms.games.Games
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameCenterBindingTest {
    private lateinit var game: AppHost.Game

    @After
    fun stop() {
        // Clears the player set during the test before the backend stops.
        Games.setSignedInPlayer(null, null)
        game.backend.stop()
    }

    @Test
    fun thePlayerSignsInSubmitsAScoreReadsItBackAndSignsOut() {
        game = AppHost.startGame()
        game.activity.readyToReceiveMessages()
        val gameCenter = game.activity.getGameCenter()
        assertTrue(gameCenter.isAvailable())

        // The player is set before signIn, which is expected to find that player and answer with
        // _OnSignIn.
        Games.setSignedInPlayer("player-1", "Player One")
        gameCenter.signIn()
        assertNotNull(game.awaitEngine("NativeInterface._OnSignIn"))
        assertTrue(gameCenter.isSignedIn())

        gameCenter.submitGameScore(0, 4200L)
        // Scores come back as strings inside the JSON: leaderboard 0 and 4200L are expected as "0"
        // and "4200" in the first gameHiScore entry.
        val score = JSONObject(game.awaitEngine("NativeInterface._OnHiScoreUpdate")!!).getJSONArray("gameHiScore").getJSONObject(0)
        assertEquals("0", score.getString("id"))
        assertEquals("4200", score.getString("score"))

        gameCenter.signOut()
        assertNotNull(game.awaitEngine("NativeInterface._OnSignOut"))
    }
}
