/*
 * Fills the injectable fields of an O7AdsNavidad object from twenty-four javax.inject Providers,
 * following Dagger's MembersInjector contract. The constructor or the static create factory hands
 * the providers in by position, and they are kept in final fields that never change after
 * construction. Each call to injectMembers asks every provider for a value. It then passes that
 * value, with the target object, to a matching public static inject method that writes one field.
 * The fields hold ad selector controllers and ad display controllers, grouped under Default,
 * Adjustable and Ttftv annotations, plus four service objects.
 */
package com.ixtenix.inventory.navidad;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayController;
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdDisplayController;
import com.ixtenix.inventory.navidad.ads.natives.NativeAdDisplayController;
import com.ixtenix.inventory.navidad.ads.splash.SplashAdDisplayController;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.display.FullpageAdDisplayController;
import com.ixtenix.inventory.navidad.core.selection.AdSelectorController;
import com.ixtenix.inventory.navidad.di.annotation.Adjustable;
import com.ixtenix.inventory.navidad.di.annotation.Default;
import com.ixtenix.inventory.navidad.di.annotation.Ttftv;
import com.ixtenix.inventory.navidad.o7.services.NavidadPersistenceService;
import com.ixtenix.inventory.navidad.o7.services.NetworkUpdateService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class O7AdsNavidad_MembersInjector implements MembersInjector<O7AdsNavidad> {
  /**
   * Ten of the providers below share the type Provider<AdSelectorController>, so only the field
   * name and the annotation on the matching inject method tell them apart; swapping two of them
   * still compiles but hands a controller to the wrong slot.
   */
  private final Provider<AdSelectorController> defaultInterstitialAdSelectorControllerProvider;

  private final Provider<AdSelectorController> defaultRewardedAdSelectorControllerProvider;

  private final Provider<AdSelectorController> defaultBannerAdSelectorControllerProvider;

  private final Provider<AdSelectorController> defaultNativeAdSelectorControllerProvider;

  private final Provider<AdSelectorController> defaultSplashAdSelectorControllerProvider;

  /**
   * FullpageAdDisplayController backs three slots: default interstitial, default rewarded and
   * Ttftv interstitial. These three are likewise interchangeable to the compiler.
   */
  private final Provider<FullpageAdDisplayController>
      defaultInterstitialAdDisplayControllerProvider;

  private final Provider<FullpageAdDisplayController> defaultRewardedAdDisplayControllerProvider;

  /**
   * BannerAdDisplayController backs four slots (default banner, Adjustable banner, Ttftv banner
   * and Ttftv inline banner), the largest group of display controllers sharing one type.
   */
  private final Provider<BannerAdDisplayController> defaultBannerAdDisplayControllerProvider;

  private final Provider<NativeAdDisplayController> defaultNativeAdDisplayControllerProvider;

  private final Provider<SplashAdDisplayController> defaultSplashAdDisplayControllerProvider;

  /**
   * The Adjustable group holds just two providers, a banner selector and a banner display
   * controller, and both of their inject methods carry the same Adjustable.Banner annotation.
   */
  private final Provider<AdSelectorController> adjustableBannerAdSelectorControllerProvider;

  private final Provider<BannerAdDisplayController> adjustableBannerAdDisplayControllerProvider;

  /**
   * The Ttftv group covers banner, inline banner, interstitial and Mrec, each with one selector
   * and one display controller, eight providers in all.
   */
  private final Provider<AdSelectorController> ttftvBannerAdSelectorControllerProvider;

  private final Provider<AdSelectorController> ttftvInlineBannerAdSelectorControllerProvider;

  private final Provider<AdSelectorController> ttftvInterstitialAdSelectorControllerProvider;

  private final Provider<AdSelectorController> ttftvMrecAdSelectorControllerProvider;

  private final Provider<BannerAdDisplayController> ttftvBannerAdDisplayControllerProvider;

  private final Provider<BannerAdDisplayController> ttftvInlineBannerAdDisplayControllerProvider;

  private final Provider<FullpageAdDisplayController> ttftvInterstitialAdDisplayControllerProvider;

  private final Provider<MrecAdDisplayController> ttftvMrecAdDisplayControllerProvider;

  /**
   * The last four providers supply service objects; their inject methods carry no annotation, so
   * each is identified by its type alone.
   */
  private final Provider<AppServices> appServicesProvider;

  private final Provider<NetworkUpdateService> updateServiceProvider;

  private final Provider<NavidadPersistenceService> persistenceServiceProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  /**
   * Stores the twenty-four providers exactly as given. The parameter order is the contract: a
   * caller must pass them in the order the fields are declared. No null check is made, so a null
   * provider only shows up as a NullPointerException when its get() is called inside
   * injectMembers.
   */
  public O7AdsNavidad_MembersInjector(
      Provider<AdSelectorController> defaultInterstitialAdSelectorControllerProvider,
      Provider<AdSelectorController> defaultRewardedAdSelectorControllerProvider,
      Provider<AdSelectorController> defaultBannerAdSelectorControllerProvider,
      Provider<AdSelectorController> defaultNativeAdSelectorControllerProvider,
      Provider<AdSelectorController> defaultSplashAdSelectorControllerProvider,
      Provider<FullpageAdDisplayController> defaultInterstitialAdDisplayControllerProvider,
      Provider<FullpageAdDisplayController> defaultRewardedAdDisplayControllerProvider,
      Provider<BannerAdDisplayController> defaultBannerAdDisplayControllerProvider,
      Provider<NativeAdDisplayController> defaultNativeAdDisplayControllerProvider,
      Provider<SplashAdDisplayController> defaultSplashAdDisplayControllerProvider,
      Provider<AdSelectorController> adjustableBannerAdSelectorControllerProvider,
      Provider<BannerAdDisplayController> adjustableBannerAdDisplayControllerProvider,
      Provider<AdSelectorController> ttftvBannerAdSelectorControllerProvider,
      Provider<AdSelectorController> ttftvInlineBannerAdSelectorControllerProvider,
      Provider<AdSelectorController> ttftvInterstitialAdSelectorControllerProvider,
      Provider<AdSelectorController> ttftvMrecAdSelectorControllerProvider,
      Provider<BannerAdDisplayController> ttftvBannerAdDisplayControllerProvider,
      Provider<BannerAdDisplayController> ttftvInlineBannerAdDisplayControllerProvider,
      Provider<FullpageAdDisplayController> ttftvInterstitialAdDisplayControllerProvider,
      Provider<MrecAdDisplayController> ttftvMrecAdDisplayControllerProvider,
      Provider<AppServices> appServicesProvider,
      Provider<NetworkUpdateService> updateServiceProvider,
      Provider<NavidadPersistenceService> persistenceServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider) {
    // Providers are only stored here, never called, so no dependency value is requested until
    // injectMembers runs; building the injector does not force any controller or service into
    // existence.
    this.defaultInterstitialAdSelectorControllerProvider = defaultInterstitialAdSelectorControllerProvider;
    this.defaultRewardedAdSelectorControllerProvider = defaultRewardedAdSelectorControllerProvider;
    this.defaultBannerAdSelectorControllerProvider = defaultBannerAdSelectorControllerProvider;
    this.defaultNativeAdSelectorControllerProvider = defaultNativeAdSelectorControllerProvider;
    this.defaultSplashAdSelectorControllerProvider = defaultSplashAdSelectorControllerProvider;
    this.defaultInterstitialAdDisplayControllerProvider = defaultInterstitialAdDisplayControllerProvider;
    this.defaultRewardedAdDisplayControllerProvider = defaultRewardedAdDisplayControllerProvider;
    this.defaultBannerAdDisplayControllerProvider = defaultBannerAdDisplayControllerProvider;
    this.defaultNativeAdDisplayControllerProvider = defaultNativeAdDisplayControllerProvider;
    this.defaultSplashAdDisplayControllerProvider = defaultSplashAdDisplayControllerProvider;
    this.adjustableBannerAdSelectorControllerProvider = adjustableBannerAdSelectorControllerProvider;
    this.adjustableBannerAdDisplayControllerProvider = adjustableBannerAdDisplayControllerProvider;
    this.ttftvBannerAdSelectorControllerProvider = ttftvBannerAdSelectorControllerProvider;
    this.ttftvInlineBannerAdSelectorControllerProvider = ttftvInlineBannerAdSelectorControllerProvider;
    this.ttftvInterstitialAdSelectorControllerProvider = ttftvInterstitialAdSelectorControllerProvider;
    this.ttftvMrecAdSelectorControllerProvider = ttftvMrecAdSelectorControllerProvider;
    this.ttftvBannerAdDisplayControllerProvider = ttftvBannerAdDisplayControllerProvider;
    this.ttftvInlineBannerAdDisplayControllerProvider = ttftvInlineBannerAdDisplayControllerProvider;
    this.ttftvInterstitialAdDisplayControllerProvider = ttftvInterstitialAdDisplayControllerProvider;
    this.ttftvMrecAdDisplayControllerProvider = ttftvMrecAdDisplayControllerProvider;
    this.appServicesProvider = appServicesProvider;
    this.updateServiceProvider = updateServiceProvider;
    this.persistenceServiceProvider = persistenceServiceProvider;
    this.taskExecutorServiceProvider = taskExecutorServiceProvider;
  }

  /**
   * Static factory returning the injector typed only as MembersInjector<O7AdsNavidad>, so callers
   * see just injectMembers. It takes the same twenty-four providers in the same order as the
   * constructor.
   */
  public static MembersInjector<O7AdsNavidad> create(
      Provider<AdSelectorController> defaultInterstitialAdSelectorControllerProvider,
      Provider<AdSelectorController> defaultRewardedAdSelectorControllerProvider,
      Provider<AdSelectorController> defaultBannerAdSelectorControllerProvider,
      Provider<AdSelectorController> defaultNativeAdSelectorControllerProvider,
      Provider<AdSelectorController> defaultSplashAdSelectorControllerProvider,
      Provider<FullpageAdDisplayController> defaultInterstitialAdDisplayControllerProvider,
      Provider<FullpageAdDisplayController> defaultRewardedAdDisplayControllerProvider,
      Provider<BannerAdDisplayController> defaultBannerAdDisplayControllerProvider,
      Provider<NativeAdDisplayController> defaultNativeAdDisplayControllerProvider,
      Provider<SplashAdDisplayController> defaultSplashAdDisplayControllerProvider,
      Provider<AdSelectorController> adjustableBannerAdSelectorControllerProvider,
      Provider<BannerAdDisplayController> adjustableBannerAdDisplayControllerProvider,
      Provider<AdSelectorController> ttftvBannerAdSelectorControllerProvider,
      Provider<AdSelectorController> ttftvInlineBannerAdSelectorControllerProvider,
      Provider<AdSelectorController> ttftvInterstitialAdSelectorControllerProvider,
      Provider<AdSelectorController> ttftvMrecAdSelectorControllerProvider,
      Provider<BannerAdDisplayController> ttftvBannerAdDisplayControllerProvider,
      Provider<BannerAdDisplayController> ttftvInlineBannerAdDisplayControllerProvider,
      Provider<FullpageAdDisplayController> ttftvInterstitialAdDisplayControllerProvider,
      Provider<MrecAdDisplayController> ttftvMrecAdDisplayControllerProvider,
      Provider<AppServices> appServicesProvider,
      Provider<NetworkUpdateService> updateServiceProvider,
      Provider<NavidadPersistenceService> persistenceServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider) {
    // Forwards every argument unchanged and in order. A new dependency needs a field, both
    // parameter lists, this call and a line in injectMembers, all at the same position.
    return new O7AdsNavidad_MembersInjector(defaultInterstitialAdSelectorControllerProvider, defaultRewardedAdSelectorControllerProvider, defaultBannerAdSelectorControllerProvider, defaultNativeAdSelectorControllerProvider, defaultSplashAdSelectorControllerProvider, defaultInterstitialAdDisplayControllerProvider, defaultRewardedAdDisplayControllerProvider, defaultBannerAdDisplayControllerProvider, defaultNativeAdDisplayControllerProvider, defaultSplashAdDisplayControllerProvider, adjustableBannerAdSelectorControllerProvider, adjustableBannerAdDisplayControllerProvider, ttftvBannerAdSelectorControllerProvider, ttftvInlineBannerAdSelectorControllerProvider, ttftvInterstitialAdSelectorControllerProvider, ttftvMrecAdSelectorControllerProvider, ttftvBannerAdDisplayControllerProvider, ttftvInlineBannerAdDisplayControllerProvider, ttftvInterstitialAdDisplayControllerProvider, ttftvMrecAdDisplayControllerProvider, appServicesProvider, updateServiceProvider, persistenceServiceProvider, taskExecutorServiceProvider);
  }

  /**
   * Each call requests a value from every provider again. Whether two injected instances end up
   * sharing one controller depends on the provider behind it, not on this class.
   */
  @Override
  public void injectMembers(O7AdsNavidad instance) {
    // Fields are written one at a time in declaration order. If any get() throws, the fields set
    // before it keep their new values and the later ones keep what they held, leaving the instance
    // partly injected. A null instance fails with a NullPointerException on the first assignment,
    // after the first provider has already been asked for its value.
    injectDefaultInterstitialAdSelectorController(instance, defaultInterstitialAdSelectorControllerProvider.get());
    injectDefaultRewardedAdSelectorController(instance, defaultRewardedAdSelectorControllerProvider.get());
    injectDefaultBannerAdSelectorController(instance, defaultBannerAdSelectorControllerProvider.get());
    injectDefaultNativeAdSelectorController(instance, defaultNativeAdSelectorControllerProvider.get());
    injectDefaultSplashAdSelectorController(instance, defaultSplashAdSelectorControllerProvider.get());
    injectDefaultInterstitialAdDisplayController(instance, defaultInterstitialAdDisplayControllerProvider.get());
    injectDefaultRewardedAdDisplayController(instance, defaultRewardedAdDisplayControllerProvider.get());
    injectDefaultBannerAdDisplayController(instance, defaultBannerAdDisplayControllerProvider.get());
    injectDefaultNativeAdDisplayController(instance, defaultNativeAdDisplayControllerProvider.get());
    injectDefaultSplashAdDisplayController(instance, defaultSplashAdDisplayControllerProvider.get());
    // The Adjustable pair is injected after all ten Default values and before the Ttftv ones. No
    // step reads another field, so the order only decides which fields are already set when a
    // provider fails.
    injectAdjustableBannerAdSelectorController(instance, adjustableBannerAdSelectorControllerProvider.get());
    injectAdjustableBannerAdDisplayController(instance, adjustableBannerAdDisplayControllerProvider.get());
    // The eight Ttftv values follow: four selectors first, then their four display controllers in
    // the same banner, inline banner, interstitial, Mrec order.
    injectTtftvBannerAdSelectorController(instance, ttftvBannerAdSelectorControllerProvider.get());
    injectTtftvInlineBannerAdSelectorController(instance, ttftvInlineBannerAdSelectorControllerProvider.get());
    injectTtftvInterstitialAdSelectorController(instance, ttftvInterstitialAdSelectorControllerProvider.get());
    injectTtftvMrecAdSelectorController(instance, ttftvMrecAdSelectorControllerProvider.get());
    injectTtftvBannerAdDisplayController(instance, ttftvBannerAdDisplayControllerProvider.get());
    injectTtftvInlineBannerAdDisplayController(instance, ttftvInlineBannerAdDisplayControllerProvider.get());
    injectTtftvInterstitialAdDisplayController(instance, ttftvInterstitialAdDisplayControllerProvider.get());
    injectTtftvMrecAdDisplayController(instance, ttftvMrecAdDisplayControllerProvider.get());
    // Service fields come last. Values are assigned exactly as returned with no null check, so a
    // provider yielding null leaves that field null.
    injectAppServices(instance, appServicesProvider.get());
    injectUpdateService(instance, updateServiceProvider.get());
    injectPersistenceService(instance, persistenceServiceProvider.get());
    injectTaskExecutorService(instance, taskExecutorServiceProvider.get());
  }

  /**
   * Writes straight to the field on the instance, so that field must be accessible from this
   * package. Because the method is public and static, it can also set this single field without
   * building an injector. The Default.Interstitial annotation is what separates this slot from the
   * nine other AdSelectorController slots that share its parameter type.
   */
  @Default.Interstitial
  public static void injectDefaultInterstitialAdSelectorController(
      O7AdsNavidad instance, AdSelectorController defaultInterstitialAdSelectorController) {
    instance.defaultInterstitialAdSelectorController = defaultInterstitialAdSelectorController;
  }

  @Default.Rewarded
  public static void injectDefaultRewardedAdSelectorController(
      O7AdsNavidad instance, AdSelectorController defaultRewardedAdSelectorController) {
    instance.defaultRewardedAdSelectorController = defaultRewardedAdSelectorController;
  }

  @Default.Banner
  public static void injectDefaultBannerAdSelectorController(
      O7AdsNavidad instance, AdSelectorController defaultBannerAdSelectorController) {
    instance.defaultBannerAdSelectorController = defaultBannerAdSelectorController;
  }

  @Default.Native
  public static void injectDefaultNativeAdSelectorController(
      O7AdsNavidad instance, AdSelectorController defaultNativeAdSelectorController) {
    instance.defaultNativeAdSelectorController = defaultNativeAdSelectorController;
  }

  @Default.Splash
  public static void injectDefaultSplashAdSelectorController(
      O7AdsNavidad instance, AdSelectorController defaultSplashAdSelectorController) {
    instance.defaultSplashAdSelectorController = defaultSplashAdSelectorController;
  }

  /**
   * The Default.Interstitial annotation appears again, this time on a FullpageAdDisplayController
   * parameter. One annotation thus marks both the selector and the display controller of the same
   * ad kind, and the parameter type tells the two apart.
   */
  @Default.Interstitial
  public static void injectDefaultInterstitialAdDisplayController(
      O7AdsNavidad instance,
      FullpageAdDisplayController defaultInterstitialAdDisplayController) {
    instance.defaultInterstitialAdDisplayController = defaultInterstitialAdDisplayController;
  }

  @Default.Rewarded
  public static void injectDefaultRewardedAdDisplayController(O7AdsNavidad instance,
      FullpageAdDisplayController defaultRewardedAdDisplayController) {
    instance.defaultRewardedAdDisplayController = defaultRewardedAdDisplayController;
  }

  @Default.Banner
  public static void injectDefaultBannerAdDisplayController(O7AdsNavidad instance,
      BannerAdDisplayController defaultBannerAdDisplayController) {
    instance.defaultBannerAdDisplayController = defaultBannerAdDisplayController;
  }

  @Default.Native
  public static void injectDefaultNativeAdDisplayController(O7AdsNavidad instance,
      NativeAdDisplayController defaultNativeAdDisplayController) {
    instance.defaultNativeAdDisplayController = defaultNativeAdDisplayController;
  }

  @Default.Splash
  public static void injectDefaultSplashAdDisplayController(O7AdsNavidad instance,
      SplashAdDisplayController defaultSplashAdDisplayController) {
    instance.defaultSplashAdDisplayController = defaultSplashAdDisplayController;
  }

  /**
   * Adjustable.Banner marks both this selector slot and the display slot below; only their
   * parameter types differ.
   */
  @Adjustable.Banner
  public static void injectAdjustableBannerAdSelectorController(O7AdsNavidad instance,
      AdSelectorController adjustableBannerAdSelectorController) {
    instance.adjustableBannerAdSelectorController = adjustableBannerAdSelectorController;
  }

  @Adjustable.Banner
  public static void injectAdjustableBannerAdDisplayController(O7AdsNavidad instance,
      BannerAdDisplayController adjustableBannerAdDisplayController) {
    instance.adjustableBannerAdDisplayController = adjustableBannerAdDisplayController;
  }

  /**
   * Ttftv.Banner and Ttftv.InlineBanner both mark slots with the same parameter types, so these
   * two annotations are the only thing separating the regular banner values from the inline ones.
   */
  @Ttftv.Banner
  public static void injectTtftvBannerAdSelectorController(O7AdsNavidad instance,
      AdSelectorController ttftvBannerAdSelectorController) {
    instance.ttftvBannerAdSelectorController = ttftvBannerAdSelectorController;
  }

  @Ttftv.InlineBanner
  public static void injectTtftvInlineBannerAdSelectorController(O7AdsNavidad instance,
      AdSelectorController ttftvInlineBannerAdSelectorController) {
    instance.ttftvInlineBannerAdSelectorController = ttftvInlineBannerAdSelectorController;
  }

  @Ttftv.Interstitial
  public static void injectTtftvInterstitialAdSelectorController(O7AdsNavidad instance,
      AdSelectorController ttftvInterstitialAdSelectorController) {
    instance.ttftvInterstitialAdSelectorController = ttftvInterstitialAdSelectorController;
  }

  /**
   * The Mrec selector is an ordinary AdSelectorController, while its display partner below is the
   * only slot of type MrecAdDisplayController.
   */
  @Ttftv.Mrec
  public static void injectTtftvMrecAdSelectorController(O7AdsNavidad instance,
      AdSelectorController ttftvMrecAdSelectorController) {
    instance.ttftvMrecAdSelectorController = ttftvMrecAdSelectorController;
  }

  @Ttftv.Banner
  public static void injectTtftvBannerAdDisplayController(O7AdsNavidad instance,
      BannerAdDisplayController ttftvBannerAdDisplayController) {
    instance.ttftvBannerAdDisplayController = ttftvBannerAdDisplayController;
  }

  @Ttftv.InlineBanner
  public static void injectTtftvInlineBannerAdDisplayController(O7AdsNavidad instance,
      BannerAdDisplayController ttftvInlineBannerAdDisplayController) {
    instance.ttftvInlineBannerAdDisplayController = ttftvInlineBannerAdDisplayController;
  }

  @Ttftv.Interstitial
  public static void injectTtftvInterstitialAdDisplayController(O7AdsNavidad instance,
      FullpageAdDisplayController ttftvInterstitialAdDisplayController) {
    instance.ttftvInterstitialAdDisplayController = ttftvInterstitialAdDisplayController;
  }

  /**
   * Like every setter here, this one overwrites the field even if it already holds a value, so
   * injecting the same instance twice replaces every controller with whatever the providers return
   * the second time.
   */
  @Ttftv.Mrec
  public static void injectTtftvMrecAdDisplayController(O7AdsNavidad instance,
      MrecAdDisplayController ttftvMrecAdDisplayController) {
    instance.ttftvMrecAdDisplayController = ttftvMrecAdDisplayController;
  }

  /**
   * The four service setters carry no annotation; each service type maps to exactly one field on
   * O7AdsNavidad.
   */
  public static void injectAppServices(O7AdsNavidad instance, AppServices appServices) {
    instance.appServices = appServices;
  }

  /**
   * The target field is updateService although its type is NetworkUpdateService; the provider
   * field and constructor parameter use the matching updateServiceProvider name.
   */
  public static void injectUpdateService(O7AdsNavidad instance, NetworkUpdateService updateService) {
    instance.updateService = updateService;
  }

  /**
   * Stores the persistence service as given; this class never calls any of its methods, it only
   * hands the object over.
   */
  public static void injectPersistenceService(O7AdsNavidad instance,
      NavidadPersistenceService persistenceService) {
    instance.persistenceService = persistenceService;
  }

  /**
   * Last field written by injectMembers, so after a normal return a non-null taskExecutorService
   * shows that every earlier assignment in that call has also run.
   */
  public static void injectTaskExecutorService(O7AdsNavidad instance,
      TaskExecutorService taskExecutorService) {
    instance.taskExecutorService = taskExecutorService;
  }
}
