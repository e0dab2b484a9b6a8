/*
 * With no .uid file written beforehand, creating the main activity must make a new uid starting
 * with "felis-". That uid is written to the .uid file and exposed as the environment's uid.
 */
package com.ixtenix.felis.core.info.uid

import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.TestMainActivity
import com.ixtenix.felis.core.awaitWithMainLooper
import com.ixtenix.felis.core.startManifestProviders
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NewUidTest {

    @Test
    fun withNoUidAnywhereANewOneIsMadeAndSaved() {
        startManifestProviders()
        Robolectric.buildActivity(TestMainActivity::class.java).create()

        // waitForUid suspends until the lookup the activity started has ended.
        val uid = awaitWithMainLooper { FelisCore.environmentInfo.waitForUid() }

        assertTrue(uid, uid.startsWith("felis-"))
        assertEquals(uid, File(RuntimeEnvironment.getApplication().filesDir, ".uid").readText())
        assertEquals(uid, FelisCore.environmentInfo.uid)
    }
}
