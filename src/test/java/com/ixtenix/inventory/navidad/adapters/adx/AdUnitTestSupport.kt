package com.ixtenix.inventory.navidad.adapters.adx

import backend.BackendServer
import com.ixtenix.inventory.navidad.adapters.startBackendWithAdapters

/**
 * Starts the backend stand-in with its own answers, except that the ad config's unit [unitId] is
 * selected by [selectorId] over the given adapter configs (ad config JSON keys: aPI, sI, fI, p, ext…).
 */
fun startBackendWithAdUnit(unitId: String, selectorId: String, vararg adapters: Map<String, Any>): BackendServer =
    startBackendWithAdapters(mapOf(unitId to adapters.toList()), selectorId)
