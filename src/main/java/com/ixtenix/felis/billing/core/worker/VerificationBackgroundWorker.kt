/*
 * Runs purchase verification as deferred WorkManager work. enqueueVerification serializes the
 * product details and the purchase into the work input, and the processPurchase override reads the
 * details back and passes them, with the purchase, to the purchase processor. Each purchase gets
 * its own tag, so enqueuing first cancels that purchase's earlier verification. All verifications
 * share one unique work name, so they queue behind each other.
 */
package com.ixtenix.felis.billing.core.worker

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkerParameters
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.di.BillingCoreComponent
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.core.networking.util.JsonParser

class VerificationBackgroundWorker(
    appContext: Context, workerParams: WorkerParameters
) : BackgroundWorker(appContext, workerParams) {

    override suspend fun processPurchase(component: BillingCoreComponent, purchase: Purchase) {
        // Missing or unparsable input is rethrown as WorkFailureException. Its message falls back
        // to "Invalid input" when the cause has none.
        val productDetails = try {
            val productDetailsJson = inputData.getString(productDetailsKey)
                ?: throw IllegalStateException("Invalid argument: ARG_PRODUCT_DETAILS'")

            component.jsonParser.fromJson(InAppProductDetails::class.java, productDetailsJson)
                ?: throw IllegalStateException("Invalid json: IapProductDetails")
        } catch (ex: Exception) {
            throw BackgroundWorker.WorkFailureException(ex.message ?: "Invalid input", ex)
        }

        // runAttemptCount is 0 on the first run and grows with each retry, so the processor knows
        // how often this verification has already been tried.
        component.purchaseProcessor.verifyPurchase(
            productDetails = productDetails,
            purchase = purchase,
            attemptCount = runAttemptCount
        )
    }

    companion object {
        private const val verificationWorkName = "verification"

        internal const val productDetailsKey = "productDetails"

        private fun verificationTag(purchase: Purchase): String {
            // For example, an idValue of 42 gives "verification_42".
            return "verification_${purchase.idValue}"
        }

        fun cancelVerification(context: Context, purchase: Purchase) {
            WorkEnqueuer.cancelWorkByTag(context, verificationTag(purchase))
        }

        fun enqueueVerification(
            context: Context,
            jsonParser: JsonParser,
            productDetails: InAppProductDetails,
            purchase: Purchase
        ) {
            // Cancelling by tag first drops any pending verification for the same purchase, so
            // only the newest product details get verified.
            cancelVerification(context, purchase)

            val inputData = Data.Builder()
                .put(productDetailsKey, jsonParser.toJson(InAppProductDetails::class.java, productDetails))
                .put("purchase", jsonParser.toJson(Purchase::class.java, purchase))
                .build()

            // APPEND_OR_REPLACE chains this request after unfinished work under the shared name.
            // It starts a new chain if the previous one failed or was cancelled.
            WorkEnqueuer.enqueueUniqueNetworkRequest<VerificationBackgroundWorker>(
                context = context,
                uniqueWorkName = verificationWorkName,
                tag = verificationTag(purchase),
                existingWorkPolicy = ExistingWorkPolicy.APPEND_OR_REPLACE,
                input = inputData
            )
        }

    }
}
