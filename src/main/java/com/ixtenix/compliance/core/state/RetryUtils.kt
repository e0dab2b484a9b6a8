package com.ixtenix.compliance.core.state

import com.ixtenix.compliance.api.service.networking.HttpException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.slf4j.LoggerFactory

internal object RetryUtils {

    private val log = LoggerFactory.getLogger("O7Compliance")

    /**
     * Uses exponential backoff to retry. By default, it retries infinitely while not cancelled or succeeded
     *
     * @param initDelay - in millis
     * @param maxDelay - in millis
     * @param times - n number of times to retry
     */
    suspend fun <T> retryWithBackoff(
        initDelay: Long = 1000, // 1 second
        maxDelay: Long = 120000, // 2 minutes
        times: Int = Int.MAX_VALUE, // retry "almost" infinitely
        runnable: suspend () -> T,
    ): T = coroutineScope {
        // initDelay must be at least 1 and at most maxDelay, or the call fails before any attempt.
        if (initDelay !in 1..maxDelay) throw IllegalStateException()

        var currentDelay = initDelay
        // With times of zero or less, runnable is never called and MAX_RETRIES is thrown.
        repeat(times) {
            // Check for cancellation before retrying
            if (!isActive) throw CancellationException()
            try {
                return@coroutineScope runnable()
            } catch (e: HttpException) {
                // if statusCode is 4xx (other than 429), do not retry but throw an exception
                val code = e.statusCode
                // 429 and 5xx responses, like any other exception, are logged or ignored and then
                // retried after the delay.
                if (code != 429 && code in 400 until 500) {
                    throw RetryException("Backend returned status code $code", RetryExceptionType.ERROR_STATUS_CODE, e)
                }
            } catch (e: Exception) {
                log.warn("Exception", e)
            }
            // The delay also runs after the final failed attempt, before MAX_RETRIES is thrown.
            delay(currentDelay)
            // Double the delay, keeping it at least 1 and at most maxDelay
            currentDelay = (currentDelay * 2).coerceAtLeast(1).coerceAtMost(maxDelay)
        }

        throw RetryException("All retries has failed after $times attempts", RetryExceptionType.MAX_RETRIES)
    }

}
