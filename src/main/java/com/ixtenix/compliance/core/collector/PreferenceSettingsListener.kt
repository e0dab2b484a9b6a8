/*
 * Notified when preference settings close; forced marks a renderer-level close.
 */
package com.ixtenix.compliance.core.collector

interface PreferenceSettingsListener {
    fun onPreferenceSettingsClosed(forced: Boolean)
}
