/*
 * Supplies an EngineGameCenter built from an Activity, BaseStoreSettings and an EngineMessenger.
 * The three providers are stored at construction and resolved only inside get(), and the resolved
 * values go to SabretoothModule's provide method. The static overload accepts already resolved
 * values.
 */
package com.ixtenix.sabretooth.di;

import android.app.Activity;

import com.ixtenix.engine.EngineGameCenter;
import com.ixtenix.engine.messaging.EngineMessenger;
import com.ixtenix.engine.store.settings.BaseStoreSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_ProvideEngineGameCenter$application_unityReleaseFactory implements Factory<EngineGameCenter> {
  private final Provider<Activity> activityProvider;

  /**
   * Whatever this provider returns is passed to the module method under the name settings.
   */
  private final Provider<BaseStoreSettings> settingsProvider;

  private final Provider<EngineMessenger> engineMessengerProvider;

  public SabretoothModule_ProvideEngineGameCenter$application_unityReleaseFactory(
      Provider<Activity> activityProvider, Provider<BaseStoreSettings> settingsProvider,
      Provider<EngineMessenger> engineMessengerProvider) {
    this.activityProvider = activityProvider;
    this.settingsProvider = settingsProvider;
    this.engineMessengerProvider = engineMessengerProvider;
  }

  @Override
  public EngineGameCenter get() {
    // Arguments resolve left to right: activity, then settings, then messenger; an exception from
    // an earlier provider means the later ones are not asked.
    return provideEngineGameCenter$application_unityRelease(activityProvider.get(), settingsProvider.get(), engineMessengerProvider.get());
  }

  public static SabretoothModule_ProvideEngineGameCenter$application_unityReleaseFactory create(
      Provider<Activity> activityProvider, Provider<BaseStoreSettings> settingsProvider,
      Provider<EngineMessenger> engineMessengerProvider) {
    return new SabretoothModule_ProvideEngineGameCenter$application_unityReleaseFactory(activityProvider, settingsProvider, engineMessengerProvider);
  }

  public static EngineGameCenter provideEngineGameCenter$application_unityRelease(
      Activity activity, BaseStoreSettings settings, EngineMessenger engineMessenger) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // rather than returning it.
    return Preconditions.checkNotNullFromProvides(SabretoothModule.provideEngineGameCenter$application_unityRelease(activity, settings, engineMessenger));
  }
}
