/*
 * Calls two static helpers that the game reaches directly: Preferences as a named key-value store
 * read back as a JSON object, and MemoryUtils for memory figures. The Preferences steps depend on
 * their order: the store "save" must start empty, and clear must leave it empty again.
 */
package com.ixtenix.sabretooth

import com.ixtenix.enterprise.performancetracker.MemoryUtils
import com.ixtenix.enterprise.sharedpreferences.Preferences
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnterpriseTest {
    private lateinit var game: AppHost.Game

    @After
    fun stop() = game.backend.stop()

    @Test
    fun theGameKeepsPreferencesAndReadsMemory() {
        game = AppHost.startGame()

        // A store with nothing in it reads as the empty JSON object.
        assertEquals("{}", Preferences.loadPreferences("save"))
        Preferences.set("save", "coins", "5")
        Preferences.set("save", "level", "2")
        Preferences.remove("save", "level")
        assertEquals("5", JSONObject(Preferences.loadPreferences("save")).getString("coins"))
        // A length of 1 shows that remove dropped "level" and kept "coins".
        assertEquals(1, JSONObject(Preferences.loadPreferences("save")).length())
        Preferences.clear("save")
        assertEquals("{}", Preferences.loadPreferences("save"))

        // Both update calls come before the getters, which are expected to read the figures they
        // gathered; RSS must lie in 1 until VSS, that is, at least 1 and below VSS.
        MemoryUtils.updateProcessMemoryInfo()
        MemoryUtils.updateSystemMemoryInfo()
        assertTrue(MemoryUtils.getProcessRSS() in 1 until MemoryUtils.getProcessVSS())
        assertTrue(MemoryUtils.getFreeResidentSystemMemory() > 0)
    }
}
