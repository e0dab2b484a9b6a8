/*
 * Creates PostBodyFactory for Dagger from nine dependencies: Context, EnvironmentInfo, Config,
 * PushNotifications, CountryManager, InstalledAppsLoader, PaidUserAcquisitionTracker, Compliance
 * and a CoroutineDispatcher. The constructor and create() only keep the providers. get() resolves
 * every one of them at call time with no Lazy wrapping, and newInstance forwards them positionally
 * to the PostBodyFactory constructor, so each get() gives a new object.
 */
package com.ixtenix.felis.core.config;

import android.content.Context;

import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.felis.legacy.CountryManager;
import com.ixtenix.felis.legacy.PaidUserAcquisitionTracker;
import com.ixtenix.felis.legacy.PushNotifications;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ConfigPersistenceFactory implements Factory<PostBodyFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<EnvironmentInfo> infoProvider;

  private final Provider<Config> configProvider;

  private final Provider<PushNotifications> notificationsProvider;

  private final Provider<CountryManager> countryManagerProvider;

  /**
   * Supplies the InstalledAppsLoader; it reaches newInstance as the sixth argument, named
   * countryCompliance there.
   */
  private final Provider<InstalledAppsLoader> countryComplianceProvider;

  private final Provider<PaidUserAcquisitionTracker> acquisitionTrackerProvider;

  private final Provider<Compliance> complianceProvider;

  /**
   * The only dispatcher in this set; it is handed to PostBodyFactory unchanged as the last
   * argument.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Stores providers only; resolving them here would force every dependency to exist as soon as
   * the factory does.
   */
  public ConfigPersistenceFactory(Provider<Context> contextProvider,
      Provider<EnvironmentInfo> infoProvider, Provider<Config> configProvider,
      Provider<PushNotifications> notificationsProvider,
      Provider<CountryManager> countryManagerProvider,
      Provider<InstalledAppsLoader> countryComplianceProvider,
      Provider<PaidUserAcquisitionTracker> acquisitionTrackerProvider,
      Provider<Compliance> complianceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.infoProvider = infoProvider;
    this.configProvider = configProvider;
    this.notificationsProvider = notificationsProvider;
    this.countryManagerProvider = countryManagerProvider;
    this.countryComplianceProvider = countryComplianceProvider;
    this.acquisitionTrackerProvider = acquisitionTrackerProvider;
    this.complianceProvider = complianceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PostBodyFactory get() {
    // All nine providers are called in declaration order on every get(). An exception from any of
    // them propagates and aborts construction, and nothing is cached between calls.
    return newInstance(contextProvider.get(), infoProvider.get(), configProvider.get(), notificationsProvider.get(), countryManagerProvider.get(), countryComplianceProvider.get(), acquisitionTrackerProvider.get(), complianceProvider.get(), dispatcherProvider.get());
  }

  public static ConfigPersistenceFactory create(Provider<Context> contextProvider,
      Provider<EnvironmentInfo> infoProvider, Provider<Config> configProvider,
      Provider<PushNotifications> notificationsProvider,
      Provider<CountryManager> countryManagerProvider,
      Provider<InstalledAppsLoader> countryComplianceProvider,
      Provider<PaidUserAcquisitionTracker> acquisitionTrackerProvider,
      Provider<Compliance> complianceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ConfigPersistenceFactory(contextProvider, infoProvider, configProvider, notificationsProvider, countryManagerProvider, countryComplianceProvider, acquisitionTrackerProvider, complianceProvider, dispatcherProvider);
  }

  /**
   * Parameter order is the contract with the PostBodyFactory constructor; adding or reordering a
   * dependency means changing the fields, constructor, create(), get() and this method together.
   */
  public static PostBodyFactory newInstance(Context context, EnvironmentInfo info, Config config,
      PushNotifications notifications, CountryManager countryManager,
      InstalledAppsLoader countryCompliance,
      PaidUserAcquisitionTracker acquisitionTracker, Compliance compliance,
      CoroutineDispatcher dispatcher) {
    return new PostBodyFactory(context, info, config, notifications, countryManager, countryCompliance, acquisitionTracker, compliance, dispatcher);
  }
}
