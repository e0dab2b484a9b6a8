/*
 * Builds a ShowcaseViewModel from a JwVideoGalleryRepository and a ConnectivityObserver, each read
 * from its provider when get runs. The produced type is spelled ShowcaseViewModel, with a
 * lower-case c, unlike this factory's name.
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.showcase;

import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.videogallery.jw.data.JwVideoGalleryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowCaseViewModelFactory implements Factory<ShowcaseViewModel> {
  private final Provider<JwVideoGalleryRepository> repositoryProvider;

  private final Provider<ConnectivityObserver> connectivityProvider;

  public ShowCaseViewModelFactory(Provider<JwVideoGalleryRepository> repositoryProvider,
      Provider<ConnectivityObserver> connectivityProvider) {
    this.repositoryProvider = repositoryProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public ShowcaseViewModel get() {
    // Each call resolves both providers and constructs a new view model; no instance is kept
    // between calls.
    return newInstance(repositoryProvider.get(), connectivityProvider.get());
  }

  public static ShowCaseViewModelFactory create(Provider<JwVideoGalleryRepository> repositoryProvider,
      Provider<ConnectivityObserver> connectivityProvider) {
    return new ShowCaseViewModelFactory(repositoryProvider, connectivityProvider);
  }

  /**
   * Forwards the repository and connectivity observer in constructor order, for callers that hold
   * both already.
   */
  public static ShowcaseViewModel newInstance(JwVideoGalleryRepository repository,
      ConnectivityObserver connectivity) {
    return new ShowcaseViewModel(repository, connectivity);
  }
}
