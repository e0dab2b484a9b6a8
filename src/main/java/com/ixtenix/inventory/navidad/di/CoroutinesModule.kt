/*
 * Supplies the coroutine dispatchers and scope used by the services. These are a singleton
 * five-thread pool as the default dispatcher, a fresh supervisor scope over that pool for each
 * injection, and the two main-thread dispatchers.
 */
package com.ixtenix.inventory.navidad.di

import com.ixtenix.inventory.navidad.core.common.NamingThreadFactory
import com.ixtenix.inventory.navidad.di.annotation.DefaultCoroutineDispatcher
import com.ixtenix.inventory.navidad.di.annotation.DefaultCoroutineScope
import com.ixtenix.inventory.navidad.di.annotation.MainCoroutineDispatcher
import com.ixtenix.inventory.navidad.di.annotation.MainImmediateCoroutineDispatcher
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executors
import javax.inject.Singleton
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Caps concurrent work on the default dispatcher; with five threads busy, a sixth blocking task
 * waits until one frees up.
 */
private const val DEFAULT_DISPATCHER_MAX_THREADS = 5

private const val DEFAULT_DISPATCHER_NAME = "default"

@Module
interface CoroutinesModule {

    @Module
    companion object {

        /**
         * Unscoped, so every injection builds a new scope with its own SupervisorJob over the same
         * singleton pool. A failing child does not cancel its siblings, and cancelling one
         * service's scope leaves the others running.
         */
        @Provides
        @DefaultCoroutineScope
        @JvmStatic
        fun provideDefaultScope(
            @DefaultCoroutineDispatcher dispatcher: CoroutineDispatcher
        ): CoroutineScope = CoroutineScope(
            dispatcher + SupervisorJob()
        )

        @Provides
        @DefaultCoroutineDispatcher
        @Singleton
        @JvmStatic
        fun provideDefaultDispatcher(): CoroutineDispatcher {

            val defaultThreadFactory = Executors.defaultThreadFactory()
            // The fixed pool keeps its threads for as long as the component holds this singleton,
            // and builds them through NamingThreadFactory wrapping the JDK default factory.
            val threadPool = Executors.newFixedThreadPool(
                DEFAULT_DISPATCHER_MAX_THREADS,
                NamingThreadFactory(DEFAULT_DISPATCHER_NAME, defaultThreadFactory)
            )

            return threadPool.asCoroutineDispatcher()
        }

        @Provides
        @MainCoroutineDispatcher
        @JvmStatic
        fun provideMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

        /**
         * Main.immediate runs a resumed coroutine at once when already on the main thread instead
         * of posting it. Neither main dispatcher is scoped, since Dispatchers.Main is already one
         * shared object.
         */
        @Provides
        @MainImmediateCoroutineDispatcher
        @JvmStatic
        fun provideMainImmediateDispatcher(): CoroutineDispatcher = Dispatchers.Main.immediate
    }
}
