/*
 * Declares how screen code watches device rotation and sets aside an activity's requested
 * orientation to put back later. Listeners get one of four coarse orientations, never raw angles.
 */
package com.ixtenix.felis.ui.orientation

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner

interface ScreenOrientation {
  enum class Orientation {
    Portrait,
    Landscape,
    ReversePortrait,
    ReverseLandscape
  }

  interface OrientationListener {
    fun onOrientationChanged(orientation: Orientation)
  }

  fun initOrientationEventListener(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    listener: OrientationListener
  )

  fun saveOrientation(activity: Activity)

  val savedOrientation: Int?

  fun restoreAndClearSavedOrientation(activity: Activity)
}
