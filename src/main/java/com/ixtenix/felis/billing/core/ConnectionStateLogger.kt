/*
 * Logs every billing connection state change at debug level; load passes one to the service
 * connector.
 */
package com.ixtenix.felis.billing.core

import com.ixtenix.felis.base.utils.logger

class ConnectionStateLogger : BillingServiceConnector.ConnectionStateListener {
    override fun onConnectionChanged(connected: Boolean) {
        logger().debug(
            BillingMarkers.marker,
            "Billing SDK connection state change, connected: $connected"
        )
    }
}
