/*
 * Gives billing background jobs one run path under WorkManager. doWork decodes a Purchase from the
 * "purchase" input string on the component's default dispatcher, then passes it to the subclass's
 * processPurchase. Thrown exceptions are sorted into final failure or retry. Start and end
 * breadcrumbs are reported around each run.
 */
package com.ixtenix.felis.billing.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.billing.core.BillingMarkers
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.di.BillingCoreComponent
import com.ixtenix.felis.core.networking.util.isHttpBadRequest
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

abstract class BackgroundWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        FelisErrorReporting.reportBreadcrumb("BillingBackgroundWorker", "start: ${javaClass.simpleName}")

        val component = BillingCoreComponent.getInstance()

        return withContext(component.defaultDispatcher) {
            val purchase = try {
                // A missing or undecodable input can never succeed on a later attempt, so it fails
                // without retry.
                val json = inputData.getString(PURCHASE_KEY) ?: error("Invalid argument")
                component.jsonParser.fromJson(Purchase::class.java, json) ?: error("Invalid json")
            } catch (ex: Exception) {
                logger().error("Invalid input data", ex)
                return@withContext Result.failure()
            }

            try {
                processPurchase(component, purchase)
                Result.success()
            } catch (ex: WorkFailureException) {
                logger().error(BillingMarkers.marker, "${this@BackgroundWorker::class.simpleName} failed with fatal exception", ex)
                Result.failure()
            } catch (ex: CancellationException) {
                logger().error(BillingMarkers.marker, "${this@BackgroundWorker::class.simpleName} cancelled", ex)
                Result.failure()
            } catch (ex: Exception) {
                // An HTTP 400 is treated as permanent; any other exception, such as a network
                // error, asks WorkManager to retry with its backoff.
                if (ex.isHttpBadRequest()) {
                    logger().error(BillingMarkers.marker, "${this@BackgroundWorker::class.simpleName} failed with bad request", ex)
                    Result.failure()
                } else {
                    logger().error(BillingMarkers.marker, "${this@BackgroundWorker::class.simpleName} failed, schedule retry", ex)
                    Result.retry()
                }
            } finally {
                // Runs after every outcome of processing, including cancellation, but not after
                // the input-decoding failure, which returns earlier.
                FelisErrorReporting.reportBreadcrumb("BillingBackgroundWorker", "end: ${this@BackgroundWorker.javaClass.simpleName}")
            }
        }
    }

    /**
     * Any exception other than WorkFailureException, a cancellation or a bad request leads to a
     * retry.
     */
    abstract suspend fun processPurchase(component: BillingCoreComponent, purchase: Purchase)

    class WorkFailureException(message: String, cause: Throwable) : Exception(message, cause)

    companion object {
        // Input key whose string value is the JSON form of the Purchase.
        internal const val PURCHASE_KEY = "purchase"
    }
}
