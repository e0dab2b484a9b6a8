/*
 * Extends GuavaTaskExecutor so that its executor service can also serve as a coroutine dispatcher
 * for CoroutineTaskExecutorService callers.
 */
package com.ixtenix.inventory.navidad.core.common

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

class GuavaCoroutineTaskExecutor(threadPoolName: String, numberOfThreads: Int) :
    GuavaTaskExecutor(
        threadPoolName,
        numberOfThreads)
    , CoroutineTaskExecutorService {

    /**
     * Each call returns a new wrapper over the same executor service, and closing that wrapper
     * shuts the executor down.
     */
    override fun retrieveExecutorCoroutineDispatcher(): ExecutorCoroutineDispatcher =
        executorService.asCoroutineDispatcher()
}
