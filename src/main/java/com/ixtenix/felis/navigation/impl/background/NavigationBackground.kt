/*
 * Defines a background drawn behind a navigation container, which is shown for an activity and can
 * be made transparent.
 */
package com.ixtenix.felis.navigation.impl.background

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.navigation.Navigation

internal interface NavigationBackground {
  fun show(navigation: Navigation, activity: FragmentActivity, container: View)

  fun setTransparent(isTransparent: Boolean)
}
