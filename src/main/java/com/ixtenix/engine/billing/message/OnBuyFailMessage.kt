/*
 * Builds a one-entry map from the purchase id to CANCELED or FAILURE, depending on the canceled
 * flag.
 */
package com.ixtenix.engine.billing.message

class OnBuyFailMessage(iapId: String, canceled: Boolean) : HashMap<String, String>() {

    init {
        put(iapId, if (canceled) "CANCELED" else "FAILURE")
    }

}
