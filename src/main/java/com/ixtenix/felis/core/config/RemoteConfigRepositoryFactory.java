/*
 * Creates RemoteConfigImpl for Dagger from a RemoteConfigRepository and a CoroutineScope. Both are
 * fetched eagerly in get() and passed to the constructor through newInstance, giving a new
 * RemoteConfigImpl per call.
 */
package com.ixtenix.felis.core.config;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class RemoteConfigRepositoryFactory implements Factory<RemoteConfigImpl> {
  private final Provider<RemoteConfigRepository> repositoryProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public RemoteConfigRepositoryFactory(Provider<RemoteConfigRepository> repositoryProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.repositoryProvider = repositoryProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public RemoteConfigImpl get() {
    // The repository comes first and the scope second, matching the order newInstance and the
    // RemoteConfigImpl constructor expect.
    return newInstance(repositoryProvider.get(), scopeProvider.get());
  }

  public static RemoteConfigRepositoryFactory create(
      Provider<RemoteConfigRepository> repositoryProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new RemoteConfigRepositoryFactory(repositoryProvider, scopeProvider);
  }

  public static RemoteConfigImpl newInstance(RemoteConfigRepository repository, CoroutineScope scope) {
    return new RemoteConfigImpl(repository, scope);
  }
}
