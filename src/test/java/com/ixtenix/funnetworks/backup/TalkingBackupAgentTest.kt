/*
 * Builds TalkingBackupAgent with Robolectric and checks that the backup definitions it reads from
 * assets yield one entry, keyed "prefs", whose helper backs up shared preferences.
 */
package com.ixtenix.funnetworks.backup

import android.app.backup.SharedPreferencesBackupHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TalkingBackupAgentTest {

    @Test
    fun buildsTheHelpersFromTheBackupDefinitionsInAssets() {
        val agent = Robolectric.buildBackupAgent(TalkingBackupAgent::class.java).create().get()

        // single() also fails if the agent built no definitions or more than one.
        val backupObject = agent.backupObjectList.single()
        assertEquals("prefs", backupObject.key)
        assertTrue(backupObject.createBackupHelper(agent) is SharedPreferencesBackupHelper)
    }
}
