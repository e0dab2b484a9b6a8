/*
 * Drives GooglePlayGameCenter through a sign-in with nobody signed in and then one with a player
 * that the test sets on Games, recording the result events it fires on the shared EventBus. It
 * then submits a score, reads it back and unlocks an achievement. The @After clears the signed-in
 * player and all bus listeners so that the next test starts signed out and no recorder is left on
 * the shared bus.
 */
package com.ixtenix.funnetworks.game

import android.app.Activity
import com.google.android.gms.games.Games
import com.google.android.gms.games.achievement.Achievements
import com.ixtenix.felis.core.startManifestProviders
import com.ixtenix.talkingfriends.event.EventBus
import com.ixtenix.talkingfriends.event.EventListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GooglePlayGameCenterTest {

    @Before
    fun startFelis() = startManifestProviders()

    @After
    fun signOut() {
        Games.setSignedInPlayer(null, null)
        EventBus.getInstance().removeAllListeners()
    }

    @Test
    fun signInAnswersFromTheServiceAndScoresAndAchievementsReachIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val eventBus = EventBus.getInstance()
        val signInEvents = mutableListOf<Int>()
        val recorder = EventListener { eventId, _ -> signInEvents.add(eventId) }
        // One recorder listens to both events, so the list keeps their order: the test expects
        // -500 after a failed sign-in and -501 after a successful one.
        eventBus.addListener(-500, recorder)
        eventBus.addListener(-501, recorder)
        val gameCenter = GooglePlayGameCenter()
        gameCenter.init(activity, eventBus)

        // Nobody is signed in: the user's sign-in fails.
        eventBus.fireEvent(-5)
        gameCenter.signIn()
        // The main looper is idled before each check so that the work the calls left on it runs
        // first.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(-500), signInEvents)

        Games.setSignedInPlayer("player-1", "Player One")
        gameCenter.signIn()
        ShadowLooper.idleMainLooper()
        // The second attempt appends -501 after the earlier -500, and the display name is the one
        // given to setSignedInPlayer just before.
        assertEquals(listOf(-500, -501), signInEvents)
        assertEquals("Player One", gameCenter.playerDisplayName)

        gameCenter.submitScore("board", 42L, 0L)
        var score: Any? = null
        gameCenter.getScore("board") { score = it }
        gameCenter.unlockAchievement("first-win")
        ShadowLooper.idleMainLooper()
        assertEquals(42L, score)
        // The achievement's steps are expected to read Achievements.UNLOCKED after
        // unlockAchievement and a looper run.
        assertEquals(Achievements.UNLOCKED, Games.Achievements.getSteps(gameCenter.apiClient, "first-win"))
    }
}
