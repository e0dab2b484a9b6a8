/*
 * Starts the game, grants the microphone permission and acquires the microphone. It waits up to
 * 100 single settle rounds each for the acquisition and for sample data. It then checks that the
 * device volume lies between 0 and 1.
 */
package com.ixtenix.sabretooth

import android.Manifest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AudioBindingTest {
    private lateinit var game: AppHost.Game

    @After
    fun stop() = game.backend.stop()

    @Test
    fun theMicrophoneIsAcquiredAndItsSamplesReachTheGame() {
        game = AppHost.startGame()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val audio = game.activity.getAudioManager()!!

        audio.acquireMicrophone()
        // Settling happens only while the microphone is not acquired, so rounds after that add no
        // waiting.
        repeat(100) { if (!audio.isMicrophoneAcquired()) AppHost.settle(1) }
        assertTrue(audio.isMicrophoneAcquired())
        var data = audio.getData()
        // The data is fetched again after each settle until it is non-empty.
        repeat(100) { if (data.isEmpty()) { AppHost.settle(1); data = audio.getData() } }
        assertTrue(data.isNotEmpty())
        assertTrue(audio.getDeviceVolume() in 0f..1f)
    }
}
