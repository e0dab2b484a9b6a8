/*
 * Builds every coroutine dispatcher and scope the app injects, keyed by qualifier annotations.
 * Each of the default, network, single and storage dispatchers is a pool from
 * ThreadUtils.createDispatcher, sized by the constants above. The main and main-immediate
 * dispatchers come from the coroutines library, so no threads are created for them. Dispatchers
 * carry @FelisScope and scopes do not. A component therefore keeps one dispatcher per qualifier,
 * and every scope injection wraps that shared dispatcher in a new parentless SupervisorJob. Scope
 * providers take their dispatcher as a qualified parameter, so each dispatcher must be bound
 * before its scope can be resolved.
 */
package com.ixtenix.felis.core.di.module

import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineScope
import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.MainImmediateCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.MainImmediateCoroutineScope
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.felis.core.di.annotation.NetworkCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.NetworkCoroutineScope
import com.ixtenix.felis.core.di.annotation.SingleCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.SingleCoroutineScope
import com.ixtenix.felis.core.di.annotation.StorageCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.StorageCoroutineScope
import com.ixtenix.felis.core.util.ThreadUtils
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
/**
 * Used only by networkDispatcher, so changing it resizes that pool and no other.
 */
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
internal abstract class DispatcherModule private constructor() {

    @Module
    companion object CoroutinesProviders {

        /**
         * Scoped, so all default-dispatcher users share one thread pool per component instead of
         * creating a new one per injection.
         */
        @FelisScope
        @Provides
        @DefaultCoroutineDispatcher
        @JvmStatic
        fun defaultDispatcher(): CoroutineDispatcher = ThreadUtils.createDispatcher("default", defaultThreads)

        /**
         * Unscoped, so each injection gets a new scope with its own SupervisorJob; cancelling one
         * scope leaves the others running.
         */
        @Provides
        @DefaultCoroutineScope
        @JvmStatic
        fun defaultScope(@DefaultCoroutineDispatcher dispatcher: CoroutineDispatcher) =
            CoroutineScope(dispatcher + SupervisorJob())

        /**
         * Scoped like the other dispatchers, so every consumer gets this same instance.
         */
        @FelisScope
        @Provides
        @MainCoroutineDispatcher
        @JvmStatic
        fun mainDispatcher(): CoroutineDispatcher = Dispatchers.Main

        /**
         * The SupervisorJob has no parent, so the scope lives until whoever holds it cancels it,
         * and one child coroutine failing does not cancel its siblings in the same scope.
         */
        @Provides
        @MainCoroutineScope
        @JvmStatic
        fun mainScope(@MainCoroutineDispatcher dispatcher: CoroutineDispatcher) =
            CoroutineScope(dispatcher + SupervisorJob())

        /**
         * Runs the block in place when the caller is already on the main thread, rather than
         * posting it to the message queue.
         */
        @FelisScope
        @Provides
        @MainImmediateCoroutineDispatcher
        @JvmStatic
        fun mainImmediateDispatcher(): CoroutineDispatcher = Dispatchers.Main.immediate

        /**
         * Built exactly like mainScope; only the dispatcher differs, so coroutines launched from
         * the main thread can start without first waiting in the queue.
         */
        @Provides
        @MainImmediateCoroutineScope
        @JvmStatic
        fun mainImmediateScope(@MainImmediateCoroutineDispatcher dispatcher: CoroutineDispatcher) =
            CoroutineScope(dispatcher + SupervisorJob())

        /**
         * Also handed to OkHttp as its executor, so HTTP calls share these threads with coroutines
         * on this dispatcher.
         */
        @FelisScope
        @Provides
        @NetworkCoroutineDispatcher
        @JvmStatic
        fun networkDispatcher(): CoroutineDispatcher =
            ThreadUtils.createDispatcher("network", networkThreads)

        /**
         * Each injection gets its own Job, but every such scope competes for the same four network
         * threads, because the dispatcher it wraps is scoped.
         */
        @Provides
        @NetworkCoroutineScope
        @JvmStatic
        fun networkScope(@NetworkCoroutineDispatcher dispatcher: CoroutineDispatcher) =
            CoroutineScope(dispatcher + SupervisorJob())

        /**
         * Unscoped scope built on this single-thread dispatcher; every scope from it shares the
         * one thread.
         */
        @FelisScope
        @Provides
        @SingleCoroutineDispatcher
        @JvmStatic
        fun singleDispatcher(): CoroutineDispatcher = ThreadUtils.createDispatcher("single", singleThreads)

        /**
         * Because all these scopes share one thread, a blocking call in a coroutine from any of
         * them stalls coroutines from all the others.
         */
        @Provides
        @SingleCoroutineScope
        @JvmStatic
        fun singleScope(@SingleCoroutineDispatcher dispatcher: CoroutineDispatcher) =
            CoroutineScope(dispatcher + SupervisorJob())

        /**
         * Two threads, so at most two storage tasks run at once.
         */
        @FelisScope
        @Provides
        @StorageCoroutineDispatcher
        @JvmStatic
        fun storageDispatcher(): CoroutineDispatcher =
            ThreadUtils.createDispatcher("storage", storageThreads)

        /**
         * With two threads, if three storage coroutines are ready at once, two run and the third
         * waits until one of them suspends or finishes, whichever scope launched it.
         */
        @Provides
        @StorageCoroutineScope
        @JvmStatic
        fun storageScope(@StorageCoroutineDispatcher dispatcher: CoroutineDispatcher) =
            CoroutineScope(dispatcher + SupervisorJob())

    }

}
