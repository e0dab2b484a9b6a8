/*
 * Builds the EngineGameCenter from an Activity, the BaseStoreSettings and the EngineMessenger,
 * each resolved from its provider when get runs. The three values are passed positionally to the
 * module's companion method, whose result is checked for null before it is returned.
 */
package com.ixtenix.sabretooth.di;

import android.app.Activity;

import com.ixtenix.engine.EngineGameCenter;
import com.ixtenix.engine.messaging.EngineMessenger;
import com.ixtenix.engine.store.settings.BaseStoreSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_Companion_ProvideEngineGameCenter$application_unityReleaseFactory implements Factory<EngineGameCenter> {
  private final Provider<Activity> activityProvider;

  private final Provider<BaseStoreSettings> settingsProvider;

  private final Provider<EngineMessenger> engineMessengerProvider;

  public SabretoothModule_Companion_ProvideEngineGameCenter$application_unityReleaseFactory(
      Provider<Activity> activityProvider, Provider<BaseStoreSettings> settingsProvider,
      Provider<EngineMessenger> engineMessengerProvider) {
    // Only stores the providers; nothing is resolved until get.
    this.activityProvider = activityProvider;
    this.settingsProvider = settingsProvider;
    this.engineMessengerProvider = engineMessengerProvider;
  }

  @Override
  public EngineGameCenter get() {
    // Arguments resolve left to right: activity, then settings, then messenger. A provider that
    // throws stops the later ones from being called, and since nothing is cached, every get
    // repeats all three lookups.
    return provideEngineGameCenter$application_unityRelease(activityProvider.get(), settingsProvider.get(), engineMessengerProvider.get());
  }

  public static SabretoothModule_Companion_ProvideEngineGameCenter$application_unityReleaseFactory create(
      Provider<Activity> activityProvider, Provider<BaseStoreSettings> settingsProvider,
      Provider<EngineMessenger> engineMessengerProvider) {
    return new SabretoothModule_Companion_ProvideEngineGameCenter$application_unityReleaseFactory(activityProvider, settingsProvider, engineMessengerProvider);
  }

  /**
   * Static path for callers that already hold the instances. It skips the providers but keeps the
   * same null check.
   */
  public static EngineGameCenter provideEngineGameCenter$application_unityRelease(
      Activity activity, BaseStoreSettings settings, EngineMessenger engineMessenger) {
    return Preconditions.checkNotNullFromProvides(SabretoothModule.Companion.provideEngineGameCenter$application_unityRelease(activity, settings, engineMessenger));
  }
}
