/*
 * Device state: optional display obstructions and a required notification-disabling setting.
 */
package com.ixtenix.felis.core.config.domain

data class DeviceInfo(
    val displayObstructions: DisplayObstructions?,
    val disabledNotifications: DisabledNotifications
)
