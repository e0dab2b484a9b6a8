/*
 * Runs a call against a priority-ordered list of hosts and moves to the next host after each
 * failure. The index reached is kept between calls, so later calls start at the last host that
 * worked.
 */
package com.ixtenix.felis.core.networking.servicediscovery

import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.networking.util.RetryException

class HostPriorityExecutor(private val hostNames: List<String>) {
    private var currentIndex: Int = 0
    private val currentHost get() = hostNames[currentIndex]
    private fun hasNextHost() = currentIndex < hostNames.size - 1

    suspend fun <T> executeWithFailover(
        connectivityObserver: ConnectivityObserver,
        onSuccess: (suspend (String) -> Unit)?,
        call: suspend (String) -> T
    ) {
        // Throwing here, before any host is tried, keeps an offline period from advancing
        // currentIndex.
        if (connectivityObserver.isNetworkAvailable().not()) {
            throw RetryException("Network is unavailable")
        }
        // Try hosts in priority order until one succeeds or none are left
        while (true) {
            val host = currentHost
            val result = runCatching {
                call(host)
            }
            if (result.isSuccess) {
                onSuccess?.invoke(host)
            }
            val error = result.exceptionOrNull()
            // Only the last host's failure is thrown. With [a, b, c], if a fails and b succeeds,
            // onSuccess(b) runs and currentIndex stays 1.
            if (error != null && hasNextHost().not()) {
                throw RetryException("Service discovery exhausted (${error.message})", error)
            }
            if (result.isSuccess) break
            currentIndex++
        }
    }

    fun setLastSuccessfulUrl(lastSuccessfulUrl: String) {
        // indexOf gives -1 for an unknown host, which the next line turns into 0.
        currentIndex = hostNames.indexOf(lastSuccessfulUrl)
        if (currentIndex < 0) currentIndex = 0
    }
}
