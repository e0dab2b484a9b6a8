/*
 * Creates a PlayerViewModel from a JwVideoGalleryRepository and a ConnectivityObserver. get
 * resolves both providers and forwards the results to newInstance, which runs the view model
 * constructor; create builds the factory from the same two providers.
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.player;

import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.videogallery.jw.data.JwVideoGalleryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerViewModelFactory implements Factory<PlayerViewModel> {
  private final Provider<JwVideoGalleryRepository> repositoryProvider;

  private final Provider<ConnectivityObserver> connectivityProvider;

  public PlayerViewModelFactory(Provider<JwVideoGalleryRepository> repositoryProvider,
      Provider<ConnectivityObserver> connectivityProvider) {
    this.repositoryProvider = repositoryProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public PlayerViewModel get() {
    // Nothing is cached, so each call yields a separate view model and its lifetime is up to
    // whoever calls get.
    return newInstance(repositoryProvider.get(), connectivityProvider.get());
  }

  public static PlayerViewModelFactory create(Provider<JwVideoGalleryRepository> repositoryProvider,
      Provider<ConnectivityObserver> connectivityProvider) {
    return new PlayerViewModelFactory(repositoryProvider, connectivityProvider);
  }

  /**
   * The repository comes first and connectivity second, matching the view model constructor.
   */
  public static PlayerViewModel newInstance(JwVideoGalleryRepository repository,
      ConnectivityObserver connectivity) {
    return new PlayerViewModel(repository, connectivity);
  }
}
