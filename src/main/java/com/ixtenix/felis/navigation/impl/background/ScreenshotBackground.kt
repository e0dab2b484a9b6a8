/*
 * Fills a navigation container's background with a screenshot of the activity. show stores the
 * activity and container and subscribes to navigation state changes, and setTransparent marks the
 * next opening as transparent. When navigation opens with that flag set, the screenshot is
 * captured in a coroutine on the injected main scope and the flag is reset. When navigation
 * closes, any running capture is cancelled and the background is removed.
 */
package com.ixtenix.felis.navigation.impl.background

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.navigation.marker
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ScreenshotBackground(
  private val surfaceViewCapturer: PixelCopyScreenshotter,
  @MainCoroutineScope private val scope: Lazy<CoroutineScope>
) : NavigationBackground, Navigation.OnStateChangeListener {

  private lateinit var activity: Activity
  private lateinit var container: View
  private var transparent = false
  private var screenshotJob: Job? = null

  override fun show(navigation: Navigation, activity: FragmentActivity, container: View) {
    this.activity = activity
    this.container = container
    navigation.addOnStateChangeListener(activity, this)
  }

  override fun setTransparent(isTransparent: Boolean) {
    // Only ever sets the flag, so a false argument leaves it unchanged, and only a transparent
    // opening clears it.
    if (isTransparent) {
      transparent = true
    }
  }

  override fun onNavigationStateChanged(opened: Boolean) {
    if (opened) {
      if (transparent) {
        takeScreenshot()
        transparent = false
      }
    } else {
      clearScreenshot()
    }
  }

  private fun takeScreenshot() {
    logger().debug(marker, "Take screenshot")

    check(screenshotJob == null) { "screenshot capture is already in progress" }
    screenshotJob = scope.get().launch {
      runCatching { surfaceViewCapturer.captureActivity(activity) }
        .onSuccess { container.background = BitmapDrawable(activity.resources, it) }
        .onFailure { logger().warn(marker, "Taking screenshot failed", it) }

      // Reset inside the coroutine so that the next transparent opening can capture again without
      // failing the check.
      screenshotJob = null
    }
  }

  private fun clearScreenshot() {
    logger().debug(marker, "Clear screenshot")
    screenshotJob?.cancel()
    screenshotJob = null
    container.background = null
  }
}
