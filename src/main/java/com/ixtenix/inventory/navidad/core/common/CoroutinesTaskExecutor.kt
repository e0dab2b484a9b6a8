/*
 * Runs work on coroutines of an injected scope: independent tasks with optional timeout and
 * callbacks, tasks queued on an unbounded channel and run one at a time in send order, and tasks
 * posted to a main dispatcher. The sequential consumer starts in init and lives as long as the
 * scope.
 */
package com.ixtenix.inventory.navidad.core.common

import android.os.Build
import android.os.Looper
import com.ixtenix.inventory.navidad.di.annotation.DefaultCoroutineScope
import com.ixtenix.inventory.navidad.di.annotation.MainImmediateCoroutineDispatcher
import java.util.concurrent.Callable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeout
import org.slf4j.LoggerFactory

private val logger = LoggerFactory.getLogger("navidad")

internal class CoroutinesTaskExecutor @Inject constructor(
    @DefaultCoroutineScope private val scope: CoroutineScope,
    @MainImmediateCoroutineDispatcher private val mainDispatcher: CoroutineDispatcher
) : TaskExecutorService {

    // Unbounded, so trySend never suspends; tasks wait here until the consumer reaches them.
    private val sequentialChannel =
        Channel<Runnable>(capacity = Int.MAX_VALUE)

    init {
        // Runs queued tasks one after another, each awaited before the next starts
        scope.launch {
            sequentialChannel.receiveAsFlow().collect {
                val job = scope.async {
                    runCatching { it.run() }
                        .onFailure { e -> logger.error("Sequential task failed", e) }
                }
                // Awaiting before collecting the next element is what serializes tasks;
                // runCatching keeps await from rethrowing, so the consumer survives a failing
                // task.
                job.await()
            }
        }
    }

    override fun <T : Any?> executeTask(
        callable: Callable<T>,
        callback: TaskExecutorCallback<T>?,
        timeoutMs: Long?,
        serviceContext: TaskExecutorServiceContext?
    ) {
        // Each call gets its own coroutine, so these tasks may run concurrently.
        scope.launch {
            runCatching {
                callWithTimeout(callable, timeoutMs)
            }.onSuccess {
                callback?.onComplete(it, serviceContext)
            }.exceptionOrNull()?.let {
                // Only withTimeout's exception maps to onTimeout; every other throwable, scope
                // cancellation included, goes to onFailure.
                if (it is TimeoutCancellationException) {
                    callback?.onTimeout(serviceContext)
                } else {
                    callback?.onFailure(it, serviceContext)
                }
            }
        }
    }

    private suspend fun <T> callWithTimeout(
        callable: Callable<T>,
        timeoutMs: Long?
    ): T =
        if (timeoutMs == null) {
            callable.call()
        } else {
            withTimeout(timeoutMs) {
                // When the timeout fires, the blocked thread is interrupted; for example,
                // timeoutMs = 500 with a two-second call ends after about 500 ms with onTimeout.
                runInterruptible {
                    callable.call()
                }
            }
        }

    override fun executeTask(runnable: Runnable) {
        executeTask(
            callable = { runnable.run() },
            callback = null,
            timeoutMs = null,
            serviceContext = null
        )
    }

    override fun executeTaskSequentially(runnable: Runnable) {
        // A failed send is logged and that task never runs.
        sequentialChannel.trySend(runnable)
            .exceptionOrNull()
            ?.let {
                logger.error("Failed to schedule sequential task", it)
            }
    }

    override fun executeTaskOnMainThread(runnable: Runnable) {
        // The caller doesn't wait; the block runs when the main dispatcher takes it.
        scope.launch(mainDispatcher) {
            runnable.run()
        }
    }

    override fun ensureMainThread() {
        if (!isMainThread()) {
            throw IllegalStateException("Not running on UI thread")
        }
    }

    override fun ensureNotOnMainThread() {
        if (isMainThread()) {
            throw IllegalStateException("Running on UI thread")
        }
    }

    @Suppress("Deprecation")
    private fun isMainThread(): Boolean {
        // Looper.isCurrentThread exists from API 23; older versions compare Thread objects.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().isCurrentThread
        } else {
            Thread.currentThread() == Looper.getMainLooper().thread
        }
    }
}
