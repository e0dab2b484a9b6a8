package com.ixtenix.felis.core.networking.servicediscovery

import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.networking.util.RetryException
import com.ixtenix.felis.core.networking.util.RetryUtils

/**
 * Executes a service request, if there are any errors when trying to access a service provider,
 * we failover to the next supported provider.
 */
class HostNameFailover(
    private val hostNames: List<String>,
    private val onSuccess: (String) -> Unit
) {

    /**
     * Starts at -1 so the first nextHost() call lands on index 0; each fetch resets it here so a
     * failover object can be reused.
     */
    private var currentIndex = -1

    /**
     *  Why we need to multiply by 2?
     *  We can try an url for max 2 times before moving on to the next one in the list.
     */
    private fun hasNextAttempt(): Boolean =
        currentIndex + 1 < hostNames.size * RETRIES_PER_URL

    /**
     * Reads the host of the attempt just made, without advancing, so success and error callbacks
     * report the host that was actually used.
     */
    private fun getCurrentHost(): String =
        hostNames[currentIndex / RETRIES_PER_URL]

    /**
     * Pre-increments, then divides by RETRIES_PER_URL: indices 0,1 map to host 0, indices 2,3 to
     * host 1, so every host gets two consecutive attempts.
     */
    private fun nextHost(): String =
        hostNames[++currentIndex / RETRIES_PER_URL]

    private fun notifySuccess() {
        onSuccess.invoke(
            getCurrentHost()
        )
    }

    suspend fun <T> fetchWithFailover(
        networkManager: ConnectivityObserver,
        errorListener: (suspend (attempt: Int, hostname: String, exception: Exception) -> Unit)?,
        request: suspend (host: String) -> T,
    ): T {
        currentIndex = -1
        val retryErrorCallback = RetryErrorCallback(errorListener, this)
        return RetryUtils.retryWithBackoff(
            errorListener = retryErrorCallback::invokeErrorListener
        ) {
            val host = nextHost()
            try {
                if (networkManager.isNetworkAvailable()) {
                    val result = request(host)
                    // Runs only after request returns without throwing, so only a host that
                    // answered is stored.
                    notifySuccess()
                    result
                } else {
                    // Thrown without calling nextHost() again for the network check, but the index
                    // already advanced above, so an offline check still uses up one attempt.
                    throw RetryException("Network is unavailable")
                }

            } catch (e: RetryException) {
                // RetryException passes through unchanged so it is not rewrapped as the
                // exhausted-discovery error below.
                throw e
            } catch (e: Exception) {
                // With 2 hosts there are 4 attempts (indices 0..3); the plain exception is
                // rethrown while another attempt remains, and only the last one becomes a
                // RetryException.
                if (hasNextAttempt()) {
                    throw e
                }
                throw RetryException("Service discovery exhausted (${e.message})", e)
            }
        }
    }

    private class RetryErrorCallback(
        private val errorListener: (suspend (attempt: Int, hostname: String, exception: Exception) -> Unit)?,
        private val hostNameFailover: HostNameFailover
    ) {
        suspend fun invokeErrorListener(attempt: Int, error: Exception) {
            errorListener?.invoke(attempt, hostNameFailover.getCurrentHost(), error)
        }
    }

    private companion object {
        const val RETRIES_PER_URL = 2 // number of attempts per url
    }

}
