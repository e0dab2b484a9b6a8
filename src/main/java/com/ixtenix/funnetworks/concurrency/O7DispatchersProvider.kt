package com.ixtenix.funnetworks.concurrency

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatchers behind O7Dispatchers: pools for work, network and storage, their single-thread
 * variants, and the main thread.
 */
interface O7DispatchersProvider {
	val Worker: CoroutineDispatcher
	/**
	 * Each Single variant runs its tasks one at a time, in submission order.
	 */
	val SingleWorker: CoroutineDispatcher
	val Network: CoroutineDispatcher
	val SingleNetwork: CoroutineDispatcher
	val Storage: CoroutineDispatcher
	val SingleStorage: CoroutineDispatcher
	val Main: CoroutineDispatcher
}
