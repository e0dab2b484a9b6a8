/*
 * A task executor that can also expose its threads as a coroutine dispatcher.
 */
package com.ixtenix.inventory.navidad.core.common

import kotlinx.coroutines.ExecutorCoroutineDispatcher

interface CoroutineTaskExecutorService : TaskExecutorService {

    fun retrieveExecutorCoroutineDispatcher(): ExecutorCoroutineDispatcher
}
