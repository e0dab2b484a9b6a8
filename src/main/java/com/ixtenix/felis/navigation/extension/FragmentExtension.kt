/*
 * Gives any fragment attached to an activity the Navigation that FelisNavigation.getInstance
 * returns for that activity.
 */
package com.ixtenix.felis.navigation.extension

import androidx.fragment.app.Fragment
import com.ixtenix.felis.navigation.FelisNavigation
import com.ixtenix.felis.navigation.Navigation

val Fragment.navigation: Navigation
    get() = FelisNavigation.getInstance(requireActivity())
