/*
 * Contract for one analytics backend that the manager drives: an id for compliance lookups, an
 * init flag, setup calls and event forwarding.
 */
package com.ixtenix.funnetworks.pua

import com.ixtenix.felis.base.loader.Loadable
import com.ixtenix.felis.core.FelisCore

interface ThirdPartyAnalyticsTracker : Loadable {

  val trackerId: String
  val isInitialized: Boolean

  fun initTracking()
  fun updateTracking()
  fun trackEvent(eventName: String, eventValues: Map<String, Any?>?)
  fun isTrackingAllowed(): Boolean {
    return FelisCore.compliance.checker.isThirdPartyAnalyticsAllowed(trackerId).value
  }
}
