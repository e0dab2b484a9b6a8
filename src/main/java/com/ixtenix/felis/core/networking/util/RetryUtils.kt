/*
 * Runs a suspending call with exponential backoff until it returns, a non-retriable error occurs,
 * or the attempts run out. The optional listener sees each failure first. RetryException passes
 * straight through, and HTTP client errors other than 429 become a RetryException. Any other
 * exception waits and retries.
 */
package com.ixtenix.felis.core.networking.util

import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

object RetryUtils {

    /**
     * @param initDelay - initial delay
     * @param maxDelay - max delay
     * @param times - number of retries we want to try
     */
    suspend fun <T> retryWithBackoff(
        initDelay: Long = 1_000,
        maxDelay: Long = 2 * 60_000,
        times: Int = Int.MAX_VALUE,
        errorListener: (suspend (retryNo: Int, error: Exception) -> Unit)? = null,
        runnable: suspend () -> T
    ): T = coroutineScope {
        // Rejects a non-positive initDelay, or one above maxDelay, before any attempt.
        if (initDelay <= 0 || initDelay > maxDelay) throw IllegalStateException("Invalid initDelay")

        var currentDelay = initDelay

        repeat(times) { retryCount ->
            if (isActive.not()) throw CancellationException()

            try {
                return@coroutineScope runnable.invoke()
            } catch (e: RetryException) {
                errorListener?.invoke(retryCount, e)
                throw e
            } catch (e: Exception) {
                errorListener?.invoke(retryCount, e)
                if (e.isHttpBadRequest()) {
                    throw RetryException("Bad request", e)
                }
            }

            // The wait also runs after the last failed attempt, before the final throw.
            delay(currentDelay)

            // delay with exponential backoff
            currentDelay = (2 * currentDelay).coerceAtLeast(1).coerceAtMost(maxDelay)
        }

        // Reached only after every attempt failed with a retriable error. It is also reached at
        // once when times is 0 or less.
        throw RetryException("All retries has failed after $times attempts")
    }
}
