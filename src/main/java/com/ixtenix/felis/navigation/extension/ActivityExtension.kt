/*
 * Gives any Activity a navigation property backed by the FelisNavigation instance for that
 * activity; activities that aren't FragmentActivity throw IllegalStateException instead.
 */
package com.ixtenix.felis.navigation.extension

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.navigation.FelisNavigation
import com.ixtenix.felis.navigation.Navigation

val Activity.navigation: Navigation
    get() =
        (this as? FragmentActivity)?.let { activity ->
            FelisNavigation.getInstance(activity)
        } ?: throw IllegalStateException("Navigation can be used only with FragmentActivity")
