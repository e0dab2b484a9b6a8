/*
 * Writes a .uid file and creates the sharing activity. It checks that the activity sets an OK
 * result whose intent carries the app's ACTION_RETURN_FILE action, a content URI from the app's
 * uid file provider, and read permission for the caller.
 */
package com.ixtenix.felis.core.info.uid

import android.app.Activity
import android.content.Intent
import com.ixtenix.felis.core.info.uid.share.LocalUidFileProviderActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UidFileSharingTest {

    @Test
    fun theUidFileIsHandedToASiblingAppAsAReadableUri() {
        val app = RuntimeEnvironment.getApplication()
        File(app.filesDir, ".uid").writeText("shared-uid")

        val activity = Robolectric.buildActivity(LocalUidFileProviderActivity::class.java).create().get()

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals("${app.packageName}.ACTION_RETURN_FILE", shadow.resultIntent.action)
        // the files directory's ".uid" through the provider's "uid" path, readable by the caller
        assertEquals("content://${app.packageName}.o7uid.fileprovider/uid/.uid", shadow.resultIntent.data.toString())
        // The flags are masked, so the check holds even when other flags are set.
        assertTrue(shadow.resultIntent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
