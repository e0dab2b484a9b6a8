/*
 * Runs a suspending call until it returns a value, waiting a fixed delay between attempts and
 * while the device reports no connectivity. HTTP failures stop the loop unless their status code
 * is retryable, and other exceptions are reported and retried.
 */
package com.ixtenix.inventory.navidad.o7.services

import com.ixtenix.inventory.api.o7.AppContextService
import com.ixtenix.inventory.api.o7.networking.HttpException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

object NetworkUtils {
    suspend fun <T> retry(
        invalidCodes: Set<Int>,
        periodicDelay: Long = 60000,
        contextService: AppContextService,
        errorListener: (suspend (Int, Int, Exception?) -> Unit)? = null,
        maxRetries: Int = 45,
        runnable: suspend () -> T
    ): T = coroutineScope {
        // A non-positive retry count or delay is rejected before any attempt is made.
        if (maxRetries <= 0 || periodicDelay <= 0) {
            throw IllegalStateException()
        }
        // Passes skipped for lack of connectivity still use up an attempt, so the defaults of 45
        // passes at 60000 ms wait up to about 45 minutes in all.
        for (i in 0 until maxRetries) {
            if (!isActive) {
                throw CancellationException()
            }
            if (!contextService.hasConnectivity()) {
                delay(periodicDelay)
                continue
            }
            try {
                return@coroutineScope runnable()
            } catch (e: HttpException) {
                // The listener gets the zero-based attempt index, the status code and the
                // exception before the code is checked.
                errorListener?.invoke(i, e.statusCode, e)
                // Only status codes listed in invalidCodes are retried; any other one fails at once.
                if (!invalidCodes.contains(e.statusCode)) {
                    throw RetryException(
                        "Backend returned status code ${e.statusCode}",
                        RetryExceptionType.ERROR_STATUS_CODE,
                        e
                    )
                }
            } catch (e: Exception) {
                // Non-HTTP exceptions are reported with status 0 and lead to another attempt.
                errorListener?.invoke(i, 0, e)
            }
            delay(periodicDelay)
        }
        // Reached once every pass was skipped or failed with a retryable code or a non-HTTP
        // exception.
        throw RetryException(
            "All retries has failed after $maxRetries attempts",
            RetryExceptionType.MAX_RETRIES
        )
    }
}
