/*
 * Runs with no local .uid file and sets up another package that has a launcher activity and a
 * provider under its common data authority serving a uid. The uid lookup that the main activity
 * starts must take that uid and write it to this app's .uid file.
 */
package com.ixtenix.felis.core.info.uid

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.TestMainActivity
import com.ixtenix.felis.core.awaitWithMainLooper
import com.ixtenix.felis.core.startManifestProviders
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A sibling app's common data provider, answering its uid row.
 */
class SiblingCommonDataProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Answers every query with one row, id 2 holding the sibling's uid, whatever the URI,
     * projection or selection.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf("id", "value")).apply { addRow(arrayOf(2, "uid-from-sibling")) }
    /**
     * The remaining operations do nothing and return null or zero.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class UidFromSiblingAppTest {

    @Test
    fun withoutALocalFileTheUidOfASiblingAppIsTakenAndKept() {
        val app = RuntimeEnvironment.getApplication()
        startManifestProviders()
        val launcher = ComponentName("com.ixtenix.sibling", "com.ixtenix.sibling.MainActivity")
        // The launcher entry makes the sibling package appear as an installed app with a main
        // launcher activity.
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            })
        }
        // The authority is the sibling's package name followed by .o7common.contentprovider.
        Robolectric.buildContentProvider(SiblingCommonDataProvider::class.java)
            .create("com.ixtenix.sibling.o7common.contentprovider")

        Robolectric.buildActivity(TestMainActivity::class.java).create()

        assertEquals("uid-from-sibling", awaitWithMainLooper { FelisCore.environmentInfo.waitForUid() })
        // The taken uid is kept by writing it to this app's own .uid file.
        assertEquals("uid-from-sibling", File(app.filesDir, ".uid").readText())
    }
}
