/*
 * Dagger factory that builds a BaseStoreSettings from a Loader, an Activity and an EventBus. Each
 * get() asks the three providers for their current values and passes them to newInstance, which
 * simply calls the constructor. Nothing is cached here, so each get() returns a new object. The
 * static create method wraps the constructor.
 */
package com.ixtenix.engine.store.settings;

import android.app.Activity;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.talkingfriends.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseStoreSettings_Factory implements Factory<BaseStoreSettings> {
  private final Provider<Loader> loaderProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<EventBus> eventBusProvider;

  public BaseStoreSettings_Factory(Provider<Loader> loaderProvider,
      Provider<Activity> activityProvider, Provider<EventBus> eventBusProvider) {
    this.loaderProvider = loaderProvider;
    this.activityProvider = activityProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public BaseStoreSettings get() {
    // The providers are queried in constructor-argument order: loader, then activity, then event
    // bus.
    return newInstance(loaderProvider.get(), activityProvider.get(), eventBusProvider.get());
  }

  public static BaseStoreSettings_Factory create(Provider<Loader> loaderProvider,
      Provider<Activity> activityProvider, Provider<EventBus> eventBusProvider) {
    return new BaseStoreSettings_Factory(loaderProvider, activityProvider, eventBusProvider);
  }

  public static BaseStoreSettings newInstance(Loader loader, Activity activity,
      EventBus eventBus) {
    return new BaseStoreSettings(loader, activity, eventBus);
  }
}
