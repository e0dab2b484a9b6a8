/*
 * Holds the name and address of a picked Bluetooth device; either may be null.
 */
package com.ixtenix.system.feature.bluetooth

data class BleDevice(
    val name: String?,
    val address: String?
)
