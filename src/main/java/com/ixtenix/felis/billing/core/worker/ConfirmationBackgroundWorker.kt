/*
 * Schedules and runs store confirmation for a purchase. enqueueConfirmation stores the purchase
 * JSON and the product type ordinal in the work input and enqueues unique work named after the
 * product id. When the work runs, the base class decodes the purchase, processPurchase rebuilds
 * the product from the ordinal and asks the purchase processor to confirm it, passing the attempt
 * count. cancelConfirmation removes pending work under the same name.
 */
package com.ixtenix.felis.billing.core.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.InAppProductImpl
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.di.BillingCoreComponent
import com.ixtenix.felis.core.networking.util.JsonParser
import java.util.concurrent.TimeUnit

internal class ConfirmationBackgroundWorker constructor(
    appContext: Context,
    workerParams: WorkerParameters
) : BackgroundWorker(appContext, workerParams) {
    override suspend fun processPurchase(component: BillingCoreComponent, purchase: Purchase) {
        val product = try {
            // A missing key yields -1, which fails the range check below and ends the work without
            // retry.
            val productType = inputData.getInt(PRODUCT_TYPE_KEY, -1)
            // The stored value is an enum ordinal, so it has to fall within the current enum's
            // indices to be mapped back.
            require(productType in InAppProduct.InAppProductType.values().indices) { "Invalid product type" }

            InAppProductImpl(id = purchase.productIdValue, type = InAppProduct.InAppProductType.values()[productType])
        } catch (iae: IllegalArgumentException) {
            throw WorkFailureException("Invalid input for ARG_PRODUCT_TYPE", iae)
        }

        // runAttemptCount starts at 0 and goes up with each WorkManager retry of this request.
        component.purchaseProcessor.confirmOnStore(purchase, product, runAttemptCount)
    }

    companion object {
        internal const val PRODUCT_TYPE_KEY = "productType"

        private fun confirmationKey(purchase: Purchase): String {
            // The name depends only on the product id, so two purchases of the same product share
            // one unique work slot.
            return "confirmation_" + purchase.productIdValue
        }

        internal fun cancelConfirmation(context: Context, purchase: Purchase) {
            WorkEnqueuer.cancelUniqueWork(context, confirmationKey(purchase))
        }

        internal fun enqueueConfirmation(
                context: Context,
                jsonParser: JsonParser,
                purchase: Purchase,
                product: InAppProduct
        ) {
            val input = workDataOf(
                    PURCHASE_KEY to jsonParser.toJson(Purchase::class.java, purchase),
                    PRODUCT_TYPE_KEY to product.type.ordinal
            )
            val key = confirmationKey(purchase)
            // Enqueueing again for the same product cancels the pending request and puts the new
            // one in its place.
            val policy = ExistingWorkPolicy.REPLACE
            // Enqueueing is serialized on the shared work lock
            synchronized(WorkEnqueuer.lock) {
                val constraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                val request = OneTimeWorkRequest.Builder(ConfirmationBackgroundWorker::class.java)
                        .setConstraints(constraints)
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                        .setInputData(input)
                        .build()
                // The request runs only while a network connection is available.
                WorkManager.getInstance(context).enqueueUniqueWork(key, policy, request)
            }
        }
    }
}
