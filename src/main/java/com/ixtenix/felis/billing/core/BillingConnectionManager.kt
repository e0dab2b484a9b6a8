/*
 * Makes billing requests wait for a service connection, which is opened only when a request first
 * needs it. executeRequest switches to the injected scope's context, waits in awaitConnection,
 * then runs the block. The first waiter creates a CompletableDeferred and asks the connection
 * provider to connect, and later waiters await that same deferred. Connection callbacks relaunch
 * on the same scope to set connected and then finish or fail the pending deferred. connect must be
 * called before any request or callback, because both lateinit properties are read during
 * connection.
 */
package com.ixtenix.felis.billing.core

import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillingConnectionManager @Inject constructor(
    @MainCoroutineScope private val scope: CoroutineScope
) : BillingServiceConnector {

    private val connectionListener = object : BillingConnectionListener {
        override fun onServiceConnected() {
            scope.launch {
                connected = true
                // Completing the deferred releases every request suspended in awaitConnection.
                // Clearing it afterwards means a later disconnect cannot fail an already finished
                // wait.
                connectionDeferred?.complete(Unit)
                connectionDeferred = null
            }
        }

        override fun onServiceDisconnected() {
            scope.launch {
                connected = false
                // Waiters get ServiceDisconnectedException thrown from await. Because the deferred
                // is cleared, the next request calls the provider again instead of waiting on a
                // failed one.
                connectionDeferred?.completeExceptionally(
                    BillingServiceConnector.ServiceDisconnectedException()
                )
                connectionDeferred = null
            }
        }
    }

    // The listener is notified only when the connection state actually changes
    private var connected = false
        set(value) {
            if (field != value) {
                listener.onConnectionChanged(value)
            }
            field = value
        }
    private lateinit var listener: BillingServiceConnector.ConnectionStateListener
    private lateinit var connectionProvider: BillingServiceConnector.ConnectionProvider
    private var connectionDeferred: CompletableDeferred<Unit>? = null

    private suspend fun awaitConnection() {
        if (connected) {
            return
        }

        // Reusing the pending deferred lets concurrent requests share one provide call rather than
        // each opening its own connection.
        connectionDeferred?.also {
            it.await()
        } ?: run {
            val deferred = CompletableDeferred<Unit>()
            connectionDeferred = deferred
            connectionProvider.provide(connectionListener)
            // Await receiving of connection
            deferred.await()
        }
    }

    /**
     * The request runs in the same scope context as the callbacks, so it shares their dispatcher
     * when it reads connected and connectionDeferred.
     */
    override suspend fun <T> executeRequest(block: suspend () -> T): T = withContext(scope.coroutineContext) {
        awaitConnection()
        block()
    }

    override fun connect(
        connectionProvider: BillingServiceConnector.ConnectionProvider,
        listener: BillingServiceConnector.ConnectionStateListener
    ) {
        this.connectionProvider = connectionProvider
        this.listener = listener
    }
}
