package com.ixtenix.funnetworks.concurrency

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Daemon threads named by nameFormat with a running counter (e.g. "o7M-network-%d").
 */
class CustomThreadFactory(private val nameFormat: String) : ThreadFactory {

	/**
	 * Numbering starts at 0, so the first thread for "x-%d" is named x-0.
	 */
	private val counter = AtomicInteger()

	/**
	 * Daemon threads do not keep the JVM from exiting.
	 */
	override fun newThread(runnable: Runnable): Thread =
		Thread(runnable, String.format(nameFormat, counter.getAndIncrement())).apply { isDaemon = true }
}
