/*
 * Receives the outcome of a scan as a string holding a JSON array.
 */
package com.ixtenix.system.feature.bluetooth

interface BluetoothScanningResultCallback {
    fun onBluetoothScanningResult(result: String)
}
