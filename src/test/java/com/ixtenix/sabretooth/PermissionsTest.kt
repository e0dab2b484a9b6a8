/*
 * Plays the system's part in runtime permissions. The game asks for a permission by its own name;
 * the test reads what the activity requested from Android through Robolectric, answers, and checks
 * the JSON result sent to the engine. The steps run in order on one game: the camera is granted,
 * the microphone is denied through its dialogs, and then a camera request with two flags is
 * expected to end in a cancelled native dialog.
 */
package com.ixtenix.sabretooth

import android.Manifest
import android.content.pm.PackageManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionsTest {
    private lateinit var game: AppHost.Game

    @After
    fun stop() = game.backend.stop()

    /** The system's answer to the activity's last permission request. */
    private fun answer(granted: Boolean) {
        // Grants the permissions in the shadow application only when the answer is yes, so that a
        // later checkPermission agrees. The activity then gets a result array the same length as
        // the request, with every entry set to the one answer.
        val request = shadowOf(game.activity).lastRequestedPermission
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        game.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        AppHost.settle(2)
    }

    @Test
    fun theGameAsksForPermissionsAndHearsTheAnswers() {
        // The camera feature is declared present before the game starts.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        game = AppHost.startGame()
        val activity = game.activity
        activity.readyToReceiveMessages()
        // Nothing has been granted yet, so the check must be false.
        assertFalse(activity.checkPermission("Camera"))

        activity.requestPermission("Camera")
        AppHost.settle(2)
        // The game's name "Camera" must map to CAMERA, and it must be the only permission
        // requested.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        answer(granted = true)
        assertEquals("{\"Camera\":true}", game.awaitEngine("NativeInterface._OnRequestedPermissionResult"))
        assertTrue(activity.checkPermission("Camera"))

        // The microphone is explained first; a denied one ends in the settings dialog, closed here.
        activity.requestPermission("Microphone")
        AppHost.settle(2)
        // Dismissing the explanation shown first lets the actual system request go out.
        ShadowDialog.getLatestDialog().dismiss()
        AppHost.settle(2)
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        answer(granted = false)
        ShadowDialog.getLatestDialog().cancel()
        // The prefix already includes the JSON key, so only the value and the closing brace,
        // "false}", remain.
        assertEquals("false}", game.awaitEngine("NativeInterface._OnRequestedPermissionResult {\"Microphone\":"))

        // With both flags set, this call is expected to answer _NativeDialogCancelled with an
        // empty message.
        activity.requestPermission("Camera", true, true)
        assertEquals("", game.awaitEngine("NativeInterface._NativeDialogCancelled"))
    }
}
