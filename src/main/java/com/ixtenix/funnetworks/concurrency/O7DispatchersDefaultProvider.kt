/*
 * Supplies the dispatchers behind O7Dispatchers, each built lazily on first access so that unused
 * pools never create threads. Every dispatcher except Main wraps a fixed-size thread pool whose
 * thread names come from a prefix.
 */
package com.ixtenix.funnetworks.concurrency

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

class O7DispatchersDefaultProvider : O7DispatchersProvider {

	/**
	 * The pool gets at least two threads, so one available processor still yields 2 and eight
	 * yield 8.
	 */
	override val Worker by lazy { createDispatcher("M-worker", Math.max(2, Runtime.getRuntime().availableProcessors())) }

	override val SingleWorker by lazy { createDispatcher("Worker", 1) }

	override val Network by lazy { createDispatcher("M-network", 4) }

	override val SingleNetwork by lazy { createDispatcher("Network", 1) }

	override val Storage by lazy { createDispatcher("M-storage", 2) }

	override val SingleStorage by lazy { createDispatcher("Storage", 1) }

	override val Main: CoroutineDispatcher by lazy { Dispatchers.Main }

	private fun createDispatcher(namePrefix: String, threads: Int): CoroutineDispatcher {
		// For the Worker pool the pattern passed is "o7M-worker-%d".
		val factory = CustomThreadFactory("o7$namePrefix-%d")
		val es = O7ExecutorService(Executors.newFixedThreadPool(threads, factory))
		return es.asCoroutineDispatcher()
	}
}
