/*
 * Writes a uid into the local .uid file after start-up but before the main activity is created. It
 * then checks that the uid lookup picks that uid up and that the app's common data provider serves
 * it in its uid row.
 */
package com.ixtenix.felis.core.info.uid

import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.TestMainActivity
import com.ixtenix.felis.core.awaitWithMainLooper
import com.ixtenix.felis.core.startManifestProviders
import com.ixtenix.felis.core.info.CommonDataContentProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UidFromLocalFileTest {

    @Test
    fun uidIsReadFromTheLocalFileAndServedToOtherApps() {
        val app = RuntimeEnvironment.getApplication()
        startManifestProviders()
        // The file is written before the activity is created, because creating the activity is
        // what starts the lookup.
        File(app.filesDir, ".uid").writeText("uid-from-file")

        Robolectric.buildActivity(TestMainActivity::class.java).create()

        assertEquals("uid-from-file", awaitWithMainLooper { FelisCore.environmentInfo.waitForUid() })
        val uri = CommonDataContentProvider.buildUri(app.packageName, CommonDataContentProvider.UID_ROW_ID)
        // The !! asserts that the provider answered the query at all.
        app.contentResolver.query(uri, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("uid-from-file", it.getString(it.getColumnIndexOrThrow(CommonDataContentProvider.COLUMN_VALUE)))
        }
    }
}
