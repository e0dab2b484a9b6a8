/*
 * Carries a result from a closed screen back to the screen that opened it. setRequestCode stores a
 * code in the opener's SavedStateHandle, while setResult only keeps the result in memory.
 * deliverResult, called once the opener is current again, moves the pending result into that
 * handle and offers it to the listeners. The stored pair stays in the handle until a listener
 * reports it handled, so addListener can replay it to a listener registered later.
 */
package com.ixtenix.felis.navigation.impl

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.util.addSynchronized
import com.ixtenix.felis.core.util.forEachSynchronized
import com.ixtenix.felis.core.util.removeSynchronized
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.navigation.marker
import javax.inject.Inject

internal class NavigationResultHandler @Inject constructor() {
  private val listeners = mutableListOf<Navigation.OnResultListener>()
  private var result: NavigationResult? = null
  private var navController: NavController? = null

  fun setNavController(navController: NavController) {
    this.navController = navController
  }

  fun addListener(listener: Navigation.OnResultListener) {
    listeners.addSynchronized(listener)
    navController?.currentBackStackEntry?.savedStateHandle?.let {
      notifyListeners(it, listOf(listener))
    }
  }

  fun removeListener(listener: Navigation.OnResultListener) {
    listeners.removeSynchronized(listener)
  }

  /**
   * Throws if setNavController has not been called first.
   */
  fun setRequestCode(requestCode: Int) {
    // Use a SavedStateHandle of a screen (back stack entry) that is opening other screen
    requireNotNull(navController)
      .currentBackStackEntry
      ?.savedStateHandle
      ?.set(NavigationKeys.REQUEST_CODE_KEY, requestCode)
  }

  fun setResult(resultCode: Int, data: Bundle?) {
    result = NavigationResult(resultCode, data)
  }

  fun deliverResult(navController: NavController) {
    val savedStateHandle = navController.currentBackStackEntry?.savedStateHandle ?: return

    // If no request code is stored, the current screen never asked for a result, and any pending
    // result stays in memory.
    val requestCode = savedStateHandle.get<Int>(NavigationKeys.REQUEST_CODE_KEY) ?: return

    // When no result was set, Int.MIN_VALUE with null data is delivered so that the opener still
    // hears back.
    val result = result ?: NavigationResult(Int.MIN_VALUE, null)
    logger().debug(marker, "Set result: '$result' for requestCode: '$requestCode'")
    savedStateHandle[NavigationKeys.RESULT_KEY] = result
    // Cleared so that a result is delivered only once.
    this.result = null
    notifyListeners(savedStateHandle, listeners)
  }

  private fun notifyListeners(
    savedStateHandle: SavedStateHandle,
    listeners: List<Navigation.OnResultListener>
  ) {
    val requestCode = savedStateHandle.get<Int>(NavigationKeys.REQUEST_CODE_KEY) ?: return
    val result = savedStateHandle.get<NavigationResult>(NavigationKeys.RESULT_KEY) ?: return

    var handled = false
    listeners.forEachSynchronized {
      // The || short-circuits, so once one listener returns true, later listeners are not called.
      handled = handled || it.onNavigationResult(requestCode, result.resultCode, result.data)
    }
    // An unhandled result and its request code stay in the handle for listeners added later.
    if (handled) {
      logger()
        .debug(
          marker,
          "Notify result, requestCode: '$requestCode', result: '$result'"
        )
      savedStateHandle.remove<NavigationResult>(NavigationKeys.RESULT_KEY)
      savedStateHandle.remove<Int>(NavigationKeys.REQUEST_CODE_KEY)
    }
  }
}
