/*
 * Makes Bluetooth LE present and enabled through Robolectric shadows before the game starts. It
 * then checks that the bluetooth feature controller reports support, and that a scan which finds
 * nothing is reported as an empty JSON array.
 */
package com.ixtenix.sabretooth

import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import com.ixtenix.system.feature.bluetooth.BluetoothSystemFeature
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SystemFeatureBindingTest {
    private lateinit var game: AppHost.Game

    @After
    fun stop() = game.backend.stop()

    @Test
    fun bluetoothIsSupportedAndAScanThatFindsNothingIsReported() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        game = AppHost.startGame()
        game.activity.readyToReceiveMessages()
        // The controller is looked up by the string "bluetooth" and cast; any other type fails the
        // cast.
        val bluetooth = game.activity.getSystemFeatureController("bluetooth") as BluetoothSystemFeature
        assertTrue(bluetooth.isSupported())

        bluetooth.startScanning("Toy.*")
        // The system's device chooser finds nothing within the scan period.
        AppHost.settle(120)
        assertEquals("[]", game.awaitEngine("NativeInterface._OnBluetoothScanningResult"))
    }
}
