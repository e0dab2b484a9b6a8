/*
 * Shares one SLF4J marker named Billing. The field and getMarker return the same instance.
 */
package com.ixtenix.felis.billing.core

import org.slf4j.Marker
import org.slf4j.MarkerFactory

object BillingMarkers {
    @JvmField
    val marker: Marker = MarkerFactory.getMarker("Billing")

    fun getMarker(): Marker {
        return marker
    }
}
