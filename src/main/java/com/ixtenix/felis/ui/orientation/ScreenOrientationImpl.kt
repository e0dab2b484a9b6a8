/*
 * Maps sensor angles to the four Orientation values and notifies the listener only when the device
 * moves between the portrait and landscape families. initOrientationEventListener builds and
 * enables the sensor listener. It also registers this object with the lifecycle, so pause and
 * resume then disable and re-enable the sensor listener. saveOrientation and
 * restoreAndClearSavedOrientation hold one requestedOrientation value between calls.
 */
package com.ixtenix.felis.ui.orientation

import android.app.Activity
import android.content.Context
import android.hardware.SensorManager
import android.view.OrientationEventListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.ixtenix.felis.ui.orientation.ScreenOrientation.Orientation
import javax.inject.Inject

class ScreenOrientationImpl @Inject constructor() : ScreenOrientation, LifecycleObserver {
  override var savedOrientation: Int? = null
    private set

  private var orientationEventListener: OrientationEventListener? = null

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  private fun onPause() {
    orientationEventListener?.disable()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  private fun onResume() {
    orientationEventListener?.enable()
  }

  private fun Int.toOrientation(): Orientation? {
    return when {
      isReverseLandscape() -> Orientation.ReverseLandscape
      isLandscape() -> Orientation.Landscape
      isPortrait() -> Orientation.Portrait
      isReversePortrait() -> Orientation.ReversePortrait
      else -> null
    }
  }

  /**
   * Each band is its base angle plus or minus 15 degrees, so 100 falls in 75..105. Angles outside
   * every band, such as 40 or the listener's unknown value of -1, give null and are ignored.
   */
  private fun Int.isReverseLandscape(): Boolean = this in (ANGLE_90 - PORTRAIT_TOLERANCE)..(ANGLE_90 + PORTRAIT_TOLERANCE)

  /**
   * Portrait wraps around zero: it covers 0..15 or 344..359, since 359 - 15 = 344.
   */
  private fun Int.isPortrait(): Boolean = this in ANGLE_ZERO..PORTRAIT_TOLERANCE || this >= MAX_ANGLE - PORTRAIT_TOLERANCE

  private fun Int.isLandscape(): Boolean = this in (ANGLE_270 - PORTRAIT_TOLERANCE)..(ANGLE_270 + PORTRAIT_TOLERANCE)

  private fun Int.isReversePortrait(): Boolean = this in (ANGLE_180 - PORTRAIT_TOLERANCE)..(ANGLE_180 + PORTRAIT_TOLERANCE)

  override fun initOrientationEventListener(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    listener: ScreenOrientation.OrientationListener
  ) {
    lifecycleOwner.lifecycle.addObserver(this)

    orientationEventListener = object : OrientationEventListener(context, SensorManager.SENSOR_DELAY_UI) {
      // Starts false, so the first portrait reading is not reported while the first landscape
      // reading is.
      private var landscape = false

      override fun onOrientationChanged(orientation: Int) {
        orientation.toOrientation()?.let {
          // Only notify when switching between portrait and landscape
          val newLandscape = when {
            !landscape && (it == Orientation.Landscape || it == Orientation.ReverseLandscape) -> true
            landscape && (it == Orientation.Portrait || it == Orientation.ReversePortrait) -> false
            else -> {
              // Returns from onOrientationChanged, skipping repeated readings and changes within
              // one family, such as Landscape to ReverseLandscape.
              return
            }
          }

          landscape = newLandscape
          listener.onOrientationChanged(it)
        }
      }
    }.also {
      it.enable()
    }
  }

  override fun restoreAndClearSavedOrientation(activity: Activity) {
    savedOrientation?.let {
      activity.requestedOrientation = it
    }
    // Cleared even when nothing was saved, so a saved value is applied at most once.
    savedOrientation = null
  }

  override fun saveOrientation(activity: Activity) {
    savedOrientation = activity.requestedOrientation
  }

  companion object {
    private const val MAX_ANGLE = 359
    private const val PORTRAIT_TOLERANCE = 15
    private const val ANGLE_ZERO = 0
    private const val ANGLE_90 = 90
    private const val ANGLE_180 = 180
    private const val ANGLE_270 = 270
  }
}
