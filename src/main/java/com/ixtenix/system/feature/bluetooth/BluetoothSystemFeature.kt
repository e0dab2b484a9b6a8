/*
 * Runs a Bluetooth LE companion-device pick flow for an activity and reports the outcome to the
 * callback as a JSON array string. startScanning first checks support. If Bluetooth is off, it
 * asks the user to turn it on and suspends until the answer arrives as an activity result. It then
 * calls CompanionDeviceManager.associate. The chooser's result comes back through EventBus event
 * -9 and is reported as a one-element array. A rejection, failure, timeout or process pause
 * reports an empty array. The flags scanInProgress and scanCanceled are shared by the associate
 * callbacks, the timeout and onPause, and decide whether each of them reports.
 */
package com.ixtenix.system.feature.bluetooth

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.companion.AssociationRequest
import android.companion.BluetoothLeDeviceFilter
import android.companion.CompanionDeviceManager
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.ixtenix.funnetworks.util.Logger
import com.ixtenix.funnetworks.util.Util
import com.ixtenix.system.feature.SystemFeature
import com.ixtenix.talkingfriends.event.ActivityResult
import com.ixtenix.talkingfriends.event.EventBus
import com.ixtenix.talkingfriends.event.EventListener
import java.util.regex.Pattern
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * These request codes tell apart the chooser result and the enable-Bluetooth result when both
 * arrive through onActivityResult.
 */
private const val SELECT_DEVICE_REQUEST_CODE = 193501
private const val REQUEST_ENABLE_BLUETOOTH = 980135
private const val TAG = "BluetoothSystemFeature"
/**
 * Timeout in milliseconds, counted from each scanForDevices call: 10000 ms is 10 s.
 */
private const val BLUETOOTH_SCAN_PERIOD = 10000L

@RequiresApi(Build.VERSION_CODES.O)
class BluetoothSystemFeature(
    var activity: Activity,
    var bluetoothScanningResultCallback: BluetoothScanningResultCallback) :
    SystemFeature, EventListener, LifecycleObserver {

    /**
     * Exists only while the enable-Bluetooth dialog is open; onActivityResult completes it and
     * then clears it.
     */
    private var pendingBluetoothCheck: CompletableDeferred<Boolean>? = null
    /**
     * Once set, the associate callbacks stay silent. Each scanForDevices call resets it.
     */
    private var scanCanceled = false
    /**
     * Set when associate is called and cleared by the first onDeviceFound or onFailure. The
     * timeout and onPause only set scanCanceled and leave this flag set.
     */
    private var scanInProgress = false

    /**
     * On Android S and later the adapter is taken from BluetoothManager. Either path may give null
     * on hardware without Bluetooth.
     */
    private val bluetoothAdapter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    } else {
        BluetoothAdapter.getDefaultAdapter()
    }

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Lifecycle observers must be added on the main thread, so both registrations are posted
     * there.
     */
    init {
        Util.runOnUiThread {
            // -9 is the activity result event id
            EventBus.getInstance().addListener(-9, this)
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }
    }

    /**
     * All three conditions must hold; a null adapter alone makes scanning unsupported.
     */
    override fun isSupported(): Boolean =
        bluetoothAdapter != null
                && activity.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    public fun startScanning(namePattern: String?) {
        Logger.debug(TAG, "startScanning")
        // An unsupported device gets an empty result at once, with no coroutine started.
        if (!isSupported()) {
            notifyEngine()
            return
        }

        GlobalScope.launch(Dispatchers.Main) {
            // Suspends until the user answers the enable dialog; returns at once if Bluetooth is
            // already on.
            val canScan = checkBluetoothTurnedOn()
            if (!canScan) {
                Logger.debug(TAG, "bluetooth turn on rejected")
                notifyEngine()
                return@launch
            }
            scanForDevices(namePattern)
        }
    }

    /**
     * Only raises a flag; the associate request is not withdrawn. When no scan is running, nothing
     * happens.
     */
    public fun cancelScanning() {
        Logger.debug(TAG, "cancelScanning")
        if (scanInProgress) {
            scanCanceled = true
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun scanForDevices(namePattern: String?) {
        Logger.debug(TAG, "scanForDevices")
        // Clearing the flag here lets a new start after a cancel report again.
        scanCanceled = false

        // If an associate request is still pending, it is reused, and only the timeout below is
        // restarted.
        if (!scanInProgress) {
            scanInProgress = true

            val deviceManager =
                activity.getSystemService(Context.COMPANION_DEVICE_SERVICE) as CompanionDeviceManager

            // A null namePattern sets no name filter. An invalid regex makes Pattern.compile throw
            // inside the coroutine.
            val scanFilter: BluetoothLeDeviceFilter = BluetoothLeDeviceFilter.Builder()
                .setNamePattern(namePattern?.let { Pattern.compile(it) })
                .build()

            val pairingRequest: AssociationRequest = AssociationRequest.Builder()
                .addDeviceFilter(scanFilter)
                .build()

            deviceManager.associate(pairingRequest,
                object : CompanionDeviceManager.Callback() {

                    // The first callback claims the scan by clearing scanInProgress, so the
                    // timeout and onPause ignore it later. The chooser's result returns as
                    // SELECT_DEVICE_REQUEST_CODE.
                    override fun onDeviceFound(chooserLauncher: IntentSender) {
                        Logger.debug(
                            TAG,
                            "onDeviceFound - scanInProgress:$scanInProgress - scanCanceled:$scanCanceled"
                        )

                        if (scanInProgress) {
                            scanInProgress = false

                            if (!scanCanceled) {
                                activity.startIntentSenderForResult(
                                    chooserLauncher,
                                    SELECT_DEVICE_REQUEST_CODE,
                                    null,
                                    0,
                                    0,
                                    0
                                )
                            }
                        }
                    }

                    // Reports an empty array unless the scan was cancelled, in which case the
                    // cancel path has already reported.
                    override fun onFailure(error: CharSequence?) {
                        Logger.debug(
                            TAG,
                            "onFailure - scanInProgress:$scanInProgress - scanCanceled:$scanCanceled - error: $error"
                        )

                        if (scanInProgress) {
                            scanInProgress = false

                            if (!scanCanceled) {
                                notifyEngine()
                            }
                        }
                    }
                },
                null)
        } else {
            Logger.debug(TAG, "scan already in progress")
        }

        // handle scan timeout
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            Logger.debug(
                TAG,
                "scan timeout 10s - scanInProgress:$scanInProgress - scanCanceled:$scanCanceled"
            )

            // Fires only if associate has not called back yet. Calling cancelScanning stops a late
            // onDeviceFound from opening the chooser.
            if (scanInProgress) {
                if (!scanCanceled) {
                    cancelScanning()
                    notifyEngine()
                }
            }
        }, BLUETOOTH_SCAN_PERIOD)
    }

    /**
     * Returns false when there is no adapter, true when Bluetooth is already on, and otherwise the
     * user's answer to the enable dialog.
     */
    private suspend fun checkBluetoothTurnedOn(): Boolean =
        when {
            bluetoothAdapter == null -> false
            !bluetoothAdapter.isEnabled -> {
                // A new deferred replaces any earlier one. It must exist before the dialog starts,
                // since the result completes it.
                pendingBluetoothCheck = CompletableDeferred()
                val enableBTIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                activity.startActivityForResult(enableBTIntent, REQUEST_ENABLE_BLUETOOTH)
                pendingBluetoothCheck!!.await()
            }
            else -> true
        }

    /**
     * Event -9 must carry an ActivityResult, or the cast throws. Other ids are ignored, and Unit
     * gives both branches the same type.
     */
    override fun onEvent(eventId: Int, eventData: Any?) =
        when (eventId) {
            -9 -> {
                val result = eventData as ActivityResult
                onActivityResult(result.requestCode, result.resultCode, result.data)
                Unit
            }
            else -> Unit
        }

    private fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        when (requestCode) {
            SELECT_DEVICE_REQUEST_CODE -> {
                // The extra is read as a ScanResult because the filter is a BLE one. A dismissed
                // chooser gives null, which reports an empty array.
                val deviceToPair: BleDevice? = if (resultCode == Activity.RESULT_OK) {
                    resultData
                        ?.getParcelableExtra<ScanResult>(CompanionDeviceManager.EXTRA_DEVICE)
                        ?.device
                        ?.let {
                            BleDevice(
                                it.name,
                                it.address
                            )
                        }
                } else {
                    null
                }

                Logger.debug(TAG, "onActivityResult - device: ${deviceToPair?.name}")
                notifyEngine(deviceToPair)
            }
            REQUEST_ENABLE_BLUETOOTH -> {
                // Completes with true only for RESULT_OK. Clearing the field lets the next check
                // create a fresh deferred.
                pendingBluetoothCheck?.complete(resultCode == Activity.RESULT_OK)
                pendingBluetoothCheck = null
            }
        }
    }

    /**
     * ProcessLifecycleOwner sends ON_PAUSE when the whole app leaves the foreground. A running,
     * uncancelled scan is then cancelled and reported empty.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @RequiresApi(Build.VERSION_CODES.O)
    private fun onPause() {
        Logger.debug(
            TAG,
            "onPause - scanInProgress:$scanInProgress - scanCanceled:$scanCanceled"
        )

        if (scanInProgress) {
            if (!scanCanceled) {
                cancelScanning()
                notifyEngine()
            }
        }
    }

    /**
     * With no device this reports "[]".
     */
    private fun notifyEngine(bleDevice: BleDevice? = null) {
        Logger.debug(TAG, "notifyEngine: ${getResultAsAJsonString(bleDevice)}")
        bluetoothScanningResultCallback.onBluetoothScanningResult(getResultAsAJsonString(bleDevice))
    }

    /**
     * With a device this gives, for example, [{"name":"Tag","address":"AA:BB:CC:DD:EE:FF"}].
     * org.json drops a key whose value is null, and runCatching swallows JSON errors, which leaves
     * "[]".
     */
    private fun getResultAsAJsonString(bleDevice: BleDevice?): String {
        val array = JSONArray()

        kotlin.runCatching {
            bleDevice?.let {
                val dataObj = JSONObject()
                dataObj.put("name", bleDevice.name)
                dataObj.put("address", bleDevice.address)
                array.put(dataObj)
            }
        }

        return array.toString()
    }
}
