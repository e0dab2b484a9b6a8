/*
 * Holds the SavedStateHandle keys under which navigation results and request codes are stored.
 */
package com.ixtenix.felis.navigation.impl

internal object NavigationKeys {
  const val RESULT_KEY = "Navigation.result"
  const val REQUEST_CODE_KEY = "Navigation.reqCode"
}
