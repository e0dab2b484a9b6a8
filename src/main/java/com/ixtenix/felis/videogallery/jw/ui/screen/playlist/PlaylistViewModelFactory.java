/*
 * Creates a PlaylistViewModel wired to a JwVideoGalleryRepository and a ConnectivityObserver. The
 * two providers are held unchanged until get runs; get then resolves both and passes them through
 * newInstance to the view model constructor.
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.playlist;

import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.videogallery.jw.data.JwVideoGalleryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaylistViewModelFactory implements Factory<PlaylistViewModel> {
  private final Provider<JwVideoGalleryRepository> repositoryProvider;

  private final Provider<ConnectivityObserver> connectivityProvider;

  public PlaylistViewModelFactory(Provider<JwVideoGalleryRepository> repositoryProvider,
      Provider<ConnectivityObserver> connectivityProvider) {
    this.repositoryProvider = repositoryProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public PlaylistViewModel get() {
    // The repository provider is called before the connectivity provider, and a new view model is
    // returned each time.
    return newInstance(repositoryProvider.get(), connectivityProvider.get());
  }

  public static PlaylistViewModelFactory create(Provider<JwVideoGalleryRepository> repositoryProvider,
      Provider<ConnectivityObserver> connectivityProvider) {
    return new PlaylistViewModelFactory(repositoryProvider, connectivityProvider);
  }

  /**
   * Lets a caller that already has both dependencies build the view model without any providers.
   */
  public static PlaylistViewModel newInstance(JwVideoGalleryRepository repository,
      ConnectivityObserver connectivity) {
    return new PlaylistViewModel(repository, connectivity);
  }
}
