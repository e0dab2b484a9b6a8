/*
 * Holds a private tag string that only the class itself can read.
 */
package com.ixtenix.felis.billing.core.worker

class BillingWorkerTag {

    companion object {

        private const val TAG = "BillingBackgroundWorker"
    }

}
