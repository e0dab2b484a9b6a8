/*
 * Dagger factory that pairs a file with a coroutine dispatcher to build StorageCacheMetadata.
 * get() resolves the dispatcher at once. create() is the entry point for construction from
 * providers, and newInstance() is the entry point for construction from values.
 */
package com.ixtenix.felis.core.networking.cache;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Builds a StorageCacheMetadata with its File wrapped in Lazy, so the provider is consulted only when
 * the cache first needs it.
 */
public final class FileStoreFactory implements Factory<StorageCacheMetadata> {
  private final Provider<File> fileProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public FileStoreFactory(Provider<File> fileProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.fileProvider = fileProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public StorageCacheMetadata get() {
    // A new Lazy is made on every call, so two metadata objects built by this factory each trigger
    // their own call to the File provider.
    return newInstance(DoubleCheck.lazy(fileProvider), dispatcherProvider.get());
  }

  public static FileStoreFactory create(Provider<File> fileProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FileStoreFactory(fileProvider, dispatcherProvider);
  }

  public static StorageCacheMetadata newInstance(Lazy<File> fileProvider,
      CoroutineDispatcher dispatcherProvider) {
    return new StorageCacheMetadata(fileProvider, dispatcherProvider);
  }
}
