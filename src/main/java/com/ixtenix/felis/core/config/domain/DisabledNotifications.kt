/*
 * Four notification-disabling states: None, All, Backend and Local.
 */
package com.ixtenix.felis.core.config.domain

enum class DisabledNotifications {
    None,
    All,
    Backend,
    Local
}
