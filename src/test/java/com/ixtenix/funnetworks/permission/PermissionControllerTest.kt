/*
 * Covers the permission flow end to end. Asking for the camera permission returns YES and shows a
 * PermissionDialog. Its positive button makes the activity request the system camera permission,
 * and a granted result fed back to the controller reaches the callback exactly once. A second test
 * leaves a dialog showing on an activity that is then destroyed, and checks that a controller on a
 * new activity still shows its own dialog. Manifest providers are started before each test.
 */
package com.ixtenix.funnetworks.permission

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import com.ixtenix.felis.core.startManifestProviders
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PermissionControllerTest {

    @Before
    fun startFelis() = startManifestProviders()

    @Test
    fun explanationThenSystemRequestThenTheResultReachesTheCallback() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<Pair<Permission, Boolean>>()
        val controller = PermissionController(activity) { permission, granted -> results.add(permission to granted) }

        // The two false flags are passed as they stand; the return value is checked before any
        // dialog appears.
        assertEquals(PermissionController.YES, controller.askForPermission(Permission.CAMERA, false, false))
        // Runs whatever the main looper has queued, so anything posted by askForPermission has run
        // before the latest dialog is read.
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PermissionDialog && dialog.isShowing)

        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Robolectric records the request code and permissions the activity asked for; passing
        // them back lets the controller match the result to its own request.
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)

        controller.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(Permission.CAMERA to true), results)
    }

    @Test
    fun aDialogLeftOnADestroyedActivityDoesNotBlockTheNextOne() {
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        PermissionController(first.get()) { _, _ -> }.askForPermission(Permission.CAMERA, false, false)
        ShadowLooper.idleMainLooper()
        val stale = ShadowDialog.getLatestDialog()
        // Destroyed while its dialog is still showing, since the stale dialog is never dismissed
        // first.
        first.destroy()

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PermissionController(activity) { _, _ -> }.askForPermission(Permission.CAMERA, false, false)
        ShadowLooper.idleMainLooper()
        val next = ShadowDialog.getLatestDialog()
        // Both dialogs are dismissed, and the looper is idled so their dismissal work runs before
        // the check.
        stale.dismiss()
        next.dismiss()
        ShadowLooper.idleMainLooper()
        // Different dialog instances show that the second request opened its own dialog instead of
        // stopping at the stale one.
        assertNotSame(stale, next)
    }
}
