/*
 * Holds the key names read from the legacy preferences file during migration.
 */
package com.ixtenix.felis.core.info

internal object PreferenceKeys {
    internal const val uidKey = "PreferencesUidProvider.uid"
    internal const val appTokenKey = "o7appToken"
}
