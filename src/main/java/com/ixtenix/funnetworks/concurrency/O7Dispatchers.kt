package com.ixtenix.funnetworks.concurrency

import java.util.concurrent.Executor
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asExecutor

/**
 * Shared dispatchers and executors for worker, network and storage work.
 */
object O7Dispatchers {

	/**
	 * Multi threaded worker dispatcher as an [Executor].
	 */
	@JvmStatic
	@get:JvmName("worker")
	public val worker: Executor
		get() = provider.Worker.asExecutor()

	/**
	 * Multi threaded network dispatcher as an [Executor].
	 */
	@JvmStatic
	@get:JvmName("network")
	public val network: Executor
		get() = provider.Network.asExecutor()

	/**
	 * Multi threaded storage dispatcher as an [Executor].
	 */
	@JvmStatic
	@get:JvmName("storage")
	public val storage: Executor
		get() = provider.Storage.asExecutor()

	/**
	 * Single threaded worker dispatcher as an [Executor].
	 *
	 * @deprecated Use one of the multi threaded executors
	 */
	@JvmStatic
	@get:JvmName("singleWorker")
	@Deprecated("Use one of the multi threaded executors")
	public val singleWorker: Executor
		get() = provider.SingleWorker.asExecutor()

	/**
	 * Single threaded network dispatcher as an [Executor].
	 *
	 * @deprecated Use one of the multi threaded executors
	 */
	@JvmStatic
	@get:JvmName("singleNetwork")
	@Deprecated("Use one of the multi threaded executors")
	public val singleNetwork: Executor
		get() = provider.SingleNetwork.asExecutor()

	/**
	 * Single threaded storage dispatcher as an [Executor].
	 *
	 * @deprecated Use one of the multi threaded executors
	 */
	@JvmStatic
	@get:JvmName("singleStorage")
	@Deprecated("Use one of the multi threaded executors")
	public val singleStorage: Executor
		get() = provider.SingleStorage.asExecutor()

	/**
	 * Multi threaded worker dispatcher
	 */
	public val Worker: CoroutineDispatcher
		get() = provider.Worker

	/**
	 * Network task dispatcher
	 */
	public val Network: CoroutineDispatcher
		get() = provider.Network

	/**
	 * Storage task dispatcher
	 */
	public val Storage: CoroutineDispatcher
		get() = provider.Storage

	/**
	 * Single threaded task dispatcher
	 */
	public val SingleWorker: CoroutineDispatcher
		get() = provider.SingleWorker

	/**
	 * Main dispatcher
	 */
	public val Main: CoroutineDispatcher
		get() = provider.Main

	/**
	 * Every dispatcher and executor above reads from this one provider, so its pools are shared by
	 * all callers; each Executor getter wraps the same dispatcher again on every read.
	 */
	private val provider: O7DispatchersProvider = O7DispatchersDefaultProvider()
}
