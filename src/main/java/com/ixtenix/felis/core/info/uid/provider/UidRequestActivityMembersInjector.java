/*
 * Fills the UidRequestManager dependency of an existing UidRequestActivity, since the activity is
 * created by the system rather than by Dagger.
 */
package com.ixtenix.felis.core.info.uid.provider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UidRequestActivityMembersInjector implements MembersInjector<UidRequestActivity> {
  private final Provider<UidRequestManager> requestProvider;

  public UidRequestActivityMembersInjector(Provider<UidRequestManager> requestProvider) {
    this.requestProvider = requestProvider;
  }

  public static MembersInjector<UidRequestActivity> create(
      Provider<UidRequestManager> requestProvider) {
    return new UidRequestActivityMembersInjector(requestProvider);
  }

  /**
   * Writes the field directly, so requestActivitiesHandler must stay visible to this package.
   */
  public static void injectRequest(UidRequestActivity instance, UidRequestManager request) {
    instance.requestActivitiesHandler = request;
  }

  @Override
  public void injectMembers(UidRequestActivity instance) {
    // Each injection uses whatever requestProvider returns at that call.
    injectRequest(instance, requestProvider.get());
  }
}
