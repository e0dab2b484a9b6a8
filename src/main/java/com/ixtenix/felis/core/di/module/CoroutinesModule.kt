package com.ixtenix.felis.core.di.module

import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.felis.core.di.module.Qualifiers.DefaultDispatcher
import com.ixtenix.felis.core.di.module.Qualifiers.DefaultScope
import com.ixtenix.felis.core.di.module.Qualifiers.MainDispatcher
import com.ixtenix.felis.core.di.module.Qualifiers.MainImmediateDispatcher
import com.ixtenix.felis.core.di.module.Qualifiers.MainImmediateScope
import com.ixtenix.felis.core.di.module.Qualifiers.MainScope
import com.ixtenix.felis.core.di.module.Qualifiers.NetworkDispatcher
import com.ixtenix.felis.core.di.module.Qualifiers.NetworkScope
import com.ixtenix.felis.core.di.module.Qualifiers.SingleDispatcher
import com.ixtenix.felis.core.di.module.Qualifiers.SingleScope
import com.ixtenix.felis.core.di.module.Qualifiers.StorageDispatcher
import com.ixtenix.felis.core.di.module.Qualifiers.StorageScope
import com.ixtenix.felis.core.util.DispatcherFactory
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Worker thread count for the shared default dispatcher; the other counts size the network,
 * storage and single dispatchers the same way.
 */
private const val defaultThreads = 4
private const val networkThreads = 4
private const val storageThreads = 2
/**
 * One thread, so work on the single dispatcher runs one task at a time in submission order.
 */
private const val singleThreads = 1

/**
 * Dagger module that builds the coroutine dispatchers and the scopes running on them.
 */
@Module
internal abstract class CoroutinesModule private constructor() {

    @Module
    companion object CoroutinesProviders {

        /**
         * Scoped, so all default-dispatcher users share one thread pool per component instead of
         * creating a new one per injection.
         */
        @FelisScope
        @Provides
        @DefaultDispatcher
        @JvmStatic
        fun defaultDispatcher(): CoroutineDispatcher = DispatcherFactory.createDispatcher("default", defaultThreads)

        /**
         * Unscoped, so each injection gets a new scope with its own SupervisorJob; cancelling one
         * scope leaves the others running.
         */
        @Provides
        @DefaultScope
        @JvmStatic
        fun defaultScope(@DefaultDispatcher dispatcher: CoroutineDispatcher) =
            CoroutineScope(dispatcher + SupervisorJob())

        /**
         * Scoped like the other dispatchers, so every consumer gets this same instance.
         */
        @FelisScope
        @Provides
        @MainDispatcher
        @JvmStatic
        fun mainDispatcher(): CoroutineDispatcher = Dispatchers.Main

        // The main scope is backed by the immediate main dispatcher.
        @Provides
        @MainScope
        @JvmStatic
        fun mainScope(@MainImmediateDispatcher dispatcher: CoroutineDispatcher) =
            CoroutineScope(dispatcher + SupervisorJob())

        /**
         * Runs the block in place when the caller is already on the main thread, rather than
         * posting it to the message queue.
         */
        @FelisScope
        @Provides
        @MainImmediateDispatcher
        @JvmStatic
        fun mainImmediateDispatcher(): CoroutineDispatcher = Dispatchers.Main.immediate

        // The immediate main scope is backed by the regular main dispatcher.
        @Provides
        @MainImmediateScope
        @JvmStatic
        fun mainImmediateScope(@MainDispatcher dispatcher: CoroutineDispatcher) =
            CoroutineScope(dispatcher + SupervisorJob())

        /**
         * Also handed to OkHttp as its executor, so HTTP calls share these threads with coroutines
         * on this dispatcher.
         */
        @FelisScope
        @Provides
        @NetworkDispatcher
        @JvmStatic
        fun networkDispatcher(): CoroutineDispatcher =
            DispatcherFactory.createDispatcher("network", networkThreads)

        @Provides
        @NetworkScope
        @JvmStatic
        fun networkScope(@NetworkDispatcher dispatcher: CoroutineDispatcher) =
            CoroutineScope(dispatcher + SupervisorJob())

        /**
         * Unscoped scope built on this single-thread dispatcher; every scope from it shares the
         * one thread.
         */
        @FelisScope
        @Provides
        @SingleDispatcher
        @JvmStatic
        fun singleDispatcher(): CoroutineDispatcher = DispatcherFactory.createDispatcher("single", singleThreads)

        @Provides
        @SingleScope
        @JvmStatic
        fun singleScope(@SingleDispatcher dispatcher: CoroutineDispatcher) =
            CoroutineScope(dispatcher + SupervisorJob())

        /**
         * Two threads, so at most two storage tasks run at once.
         */
        @FelisScope
        @Provides
        @StorageDispatcher
        @JvmStatic
        fun storageDispatcher(): CoroutineDispatcher =
            DispatcherFactory.createDispatcher("storage", storageThreads)

        @Provides
        @StorageScope
        @JvmStatic
        fun storageScope(@StorageDispatcher dispatcher: CoroutineDispatcher) =
            CoroutineScope(dispatcher + SupervisorJob())

    }

}
