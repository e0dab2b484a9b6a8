/*
 * Checks that one sequential task throwing an exception does not stop the next sequential task
 * from running.
 */
package com.ixtenix.inventory.navidad.core.common

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.Assert.assertTrue
import org.junit.Test

class CoroutinesTaskExecutorTest {

    @Test
    fun aFailingSequentialTaskDoesNotStopTheNextOnes() {
        // as the app's default scope
        val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        // Dispatchers.Unconfined starts each task on the calling thread until it first suspends.
        val executor = CoroutinesTaskExecutor(scope, Dispatchers.Unconfined)
        val ran = CountDownLatch(1)
        executor.executeTaskSequentially { throw IllegalStateException("task failed") }
        executor.executeTaskSequentially { ran.countDown() }
        // The latch is counted down only by the second task; await returns false if that has not
        // happened within five seconds.
        assertTrue(ran.await(5, TimeUnit.SECONDS))
        // The scope is cancelled so its Default-dispatcher work does not outlive the test.
        scope.cancel()
    }
}
