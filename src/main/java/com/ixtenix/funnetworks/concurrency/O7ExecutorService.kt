package com.ixtenix.funnetworks.concurrency

import com.ixtenix.funnetworks.util.Logger
import java.util.concurrent.ExecutorService

/**
 * An executor service whose tasks log what they throw instead of dying silently in the pool.
 */
class O7ExecutorService(private val delegate: ExecutorService) : ExecutorService by delegate {

	/**
	 * Only execute is wrapped. Other methods of the service go straight to the delegate.
	 */
	override fun execute(command: Runnable) {
		delegate.execute {
			try {
				command.run()
			} catch (t: Throwable) {
				Logger.error("O7ExecutorService", "Task failed on %s", Thread.currentThread().name, t)
				// Rethrown, so the pool still sees the failure, for example through the thread's
				// uncaught-exception handler.
				throw t
			}
		}
	}
}
