/*
 * Binds TaskExecutorService to CoroutinesTaskExecutor, so every request for the interface shares
 * one executor per component through Singleton scope.
 */
package com.ixtenix.inventory.navidad.di

import com.ixtenix.inventory.navidad.core.common.CoroutinesTaskExecutor
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
internal interface TaskExecutorModule {
    @Binds
    @Singleton
    fun bindTaskExecutorService(taskExecutorService: CoroutinesTaskExecutor): TaskExecutorService
}
