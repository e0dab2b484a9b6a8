/*
 * Reads a stored identifier from a private SharedPreferences file on each property access, and
 * returns null when the key is absent.
 */
package com.ixtenix.compliance.core.data.internal

import android.content.Context

internal class O7DataController(
    private val context: Context
) : O7DataProvider {

    override val firebaseId: String?
        get() = context.getSharedPreferences(FUN_NETWORKS_SHARED_PREFS, Context.MODE_PRIVATE)
            .getString(FUN_NETWORKS_FIREBASE_ID, null)

    companion object {
        private const val FUN_NETWORKS_SHARED_PREFS = "prefs"
        private const val FUN_NETWORKS_FIREBASE_ID = "firebaseAppInstanceId"
    }
}
