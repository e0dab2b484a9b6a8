/*
 * Wires the JW video gallery feature for one FragmentActivity. It takes the core and UI components
 * plus the activity, builds a graph of providers in initialize(), then hands out view models, ad
 * controllers, the tracker and core services, and injects ad fields into the player, playlist and
 * showcase fragments. Core services such as the HTTP client, Retrofit, query parameters,
 * compliance, session and coroutine scope are read from FelisCoreComponent on demand. The
 * repository and the banner, medium rectangle and interstitial controllers are wrapped in
 * DoubleCheck, so each component builds them once and shares them. Instances come only from
 * builder().create(...).
 */
package com.ixtenix.felis.videogallery.jw.di;

import androidx.fragment.app.FragmentActivity;

import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.felis.core.di.FelisCoreComponent;
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider;
import com.ixtenix.felis.core.networking.client.FelisHttpClient;
import com.ixtenix.felis.core.session.Session;
import com.ixtenix.felis.inventory.banner.Banner;
import com.ixtenix.felis.inventory.interstitial.Interstitial;
import com.ixtenix.felis.inventory.mrec.MediumRectangle;
import com.ixtenix.felis.ui.di.UiCoreComponent;
import com.ixtenix.felis.ui.orientation.ScreenOrientation;
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker;
import network.AdConfigApi;
import network.JwPlayerApi;
import com.ixtenix.felis.videogallery.jw.data.JwRepositoryFactory;
import com.ixtenix.felis.videogallery.jw.data.JwVideoGalleryRepository;
import com.ixtenix.felis.videogallery.jw.ui.ads.AdFreePlayerConfigurator;
import com.ixtenix.felis.videogallery.jw.ui.ads.BannerAdController;
import com.ixtenix.felis.videogallery.jw.ui.ads.BannerAdFactory;
import com.ixtenix.felis.videogallery.jw.ui.ads.InterstitialAdController;
import com.ixtenix.felis.videogallery.jw.ui.ads.InterstitialAdFactory;
import com.ixtenix.felis.videogallery.jw.ui.ads.MediumRectangleAdFactory;
import com.ixtenix.felis.videogallery.jw.ui.ads.MrecAdController;
import com.ixtenix.felis.videogallery.jw.ui.screen.player.PlayerFragment;
import com.ixtenix.felis.videogallery.jw.ui.screen.player.PlayerFragmentMembersInjector;
import com.ixtenix.felis.videogallery.jw.ui.screen.player.PlayerViewModel;
import com.ixtenix.felis.videogallery.jw.ui.screen.playlist.PlaylistFragment;
import com.ixtenix.felis.videogallery.jw.ui.screen.playlist.PlaylistFragmentMembersInjector;
import com.ixtenix.felis.videogallery.jw.ui.screen.playlist.PlaylistViewModel;
import com.ixtenix.felis.videogallery.jw.ui.screen.showcase.ShowCaseFragment;
import com.ixtenix.felis.videogallery.jw.ui.screen.showcase.ShowCaseFragmentMembersInjector;
import com.ixtenix.felis.videogallery.jw.ui.screen.showcase.ShowcaseViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

public final class VideoGalleryJwComponentImpl implements VideoGalleryJwComponent {
  private final VideoGalleryJwComponentImpl videoGalleryJwComponentImpl = this;

  private final FelisCoreComponent coreComponent;

  private final UiCoreComponent uiComponent;

  /**
   * The provider fields are assigned only in initialize() and never reassigned; they stay null
   * until the constructor has run it.
   */
  private Provider<FelisHttpClient> httpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<AdConfigApi> jwApiProvider;

  private Provider<JwPlayerApi> jwServiceProvider;

  private Provider<CommonQueryParamsProvider> queryParamsProvider;

  private Provider<Compliance> complianceProvider;

  /**
   * The player, playlist and showcase view models all take their repository from this provider.
   */
  private Provider<JwVideoGalleryRepository> repositoryProvider;

  private Provider<CoroutineScope> coroutineScopeProvider;

  private Provider<Interstitial> interstitialProvider;

  private Provider<InterstitialAdController> adsControllerProvider;

  /**
   * Wraps the one activity passed to create; every ad-object factory that needs an activity reads
   * it from here.
   */
  private Provider<FragmentActivity> activityProvider;

  private Provider<Banner> bannerProvider;

  private Provider<BannerAdController> bannerAdsProvider;

  private Provider<MediumRectangle> mediumRectangleProvider;

  private Provider<MrecAdController> mrecAdsProvider;

  private VideoGalleryJwComponentImpl(NetworkModule networkModuleParam,
      FelisCoreComponent coreComponentParam, UiCoreComponent uiComponentParam,
      FragmentActivity activityParam) {
    this.coreComponent = coreComponentParam;
    this.uiComponent = uiComponentParam;

    // initialize() must run inside the constructor, because no other path assigns the provider
    // fields that the getters and injectors read.
    initialize(networkModuleParam, coreComponentParam, uiComponentParam, activityParam);

  }

  private void initialize(final NetworkModule networkModuleParam,
      final FelisCoreComponent coreComponentParam, final UiCoreComponent uiComponentParam,
      final FragmentActivity activityParam) {
    // Order matters: the factories shown here store the providers they are given, so each provider
    // must be assigned before any line that uses it. For example, activityProvider comes before
    // the banner, medium rectangle and interstitial factories, and retrofitProvider before the two
    // service factories. Moving a use above its assignment would store null and fail at the first
    // get().
    this.activityProvider = InstanceFactory.create(activityParam);
    this.bannerProvider = BannerFactory.create(activityProvider);
    // BillingFactory.create() returns one shared factory, so the banner, medium rectangle and
    // interstitial controllers all reach Billing through the same factory instance.
    this.bannerAdsProvider = DoubleCheck.provider(BannerAdFactory.create(bannerProvider, BillingFactory.create()));
    this.mediumRectangleProvider = MediumRectangleFactory.create(activityProvider);
    this.mrecAdsProvider = DoubleCheck.provider(MediumRectangleAdFactory.create(mediumRectangleProvider, BillingFactory.create()));
    // These adapters do not cache: each get() asks coreComponent again. The cached repository
    // therefore keeps whatever the core component returned when the repository was first built.
    this.httpClientProvider = new HttpClientProvider(coreComponentParam);
    this.retrofitProvider = new RetrofitProvider(coreComponentParam);
    this.jwApiProvider = JwApiFactory.create(networkModuleParam, retrofitProvider);
    this.jwServiceProvider = JwServiceFactory.create(networkModuleParam, retrofitProvider);
    this.queryParamsProvider = new CommonQueryParamsProviderImpl(coreComponentParam);
    this.complianceProvider = new ComplianceProvider(coreComponentParam);
    // DoubleCheck builds the repository on the first get(). Later requests from any view model or
    // the interstitial controller return that same object for this component's lifetime.
    this.repositoryProvider = DoubleCheck.provider(JwRepositoryFactory.create(httpClientProvider, jwApiProvider, jwServiceProvider, queryParamsProvider, complianceProvider));
    this.coroutineScopeProvider = new MainImmediateScopeProvider(coreComponentParam);
    this.interstitialProvider = InterstitialFactory.create(activityProvider);
    // The interstitial controller receives the repository provider rather than a repository. It is
    // itself cached, so it is built at most once per component.
    this.adsControllerProvider = DoubleCheck.provider(InterstitialAdFactory.create(coroutineScopeProvider, interstitialProvider, BillingFactory.create(), repositoryProvider));
  }

  /**
   * The banner and medium rectangle controllers are the cached ones, so every fragment injected by
   * this component shares them. The billing helper is built fresh for each player fragment.
   */
  private PlayerFragment injectPlayerFragment2(PlayerFragment instance) {
    PlayerFragmentMembersInjector.injectBannerAd(instance, bannerAdsProvider.get());
    PlayerFragmentMembersInjector.injectMediumRectangleAd(instance, mrecAdsProvider.get());
    PlayerFragmentMembersInjector.injectBillingAd(instance, newPlayerAdsHelper());
    return instance;
  }

  private PlaylistFragment injectPlaylistFragment2(PlaylistFragment instance) {
    PlaylistFragmentMembersInjector.injectBannerAd(instance, bannerAdsProvider.get());
    PlaylistFragmentMembersInjector.injectMediumRectangleAd(instance, mrecAdsProvider.get());
    return instance;
  }

  /**
   * The showcase screen receives only the banner controller, with no medium rectangle or billing
   * helper.
   */
  private ShowCaseFragment injectShowCaseFragment2(ShowCaseFragment instance) {
    ShowCaseFragmentMembersInjector.injectBannerAd(instance, bannerAdsProvider.get());
    return instance;
  }

  public static VideoGalleryJwComponent.VideoGalleryJwComponentFactory builder(
      ) {
    return new BuilderImpl();
  }

  /**
   * Calls BillingFactory.provideBilling directly rather than through a provider, so each helper
   * asks the module for Billing anew.
   */
  private AdFreePlayerConfigurator newPlayerAdsHelper() {
    return new AdFreePlayerConfigurator(BillingFactory.provideBilling());
  }

  @Override
  public InterstitialAdController getAdsDependencies() {
    // Every call on the same component returns the same controller.
    return adsControllerProvider.get();
  }

  @Override
  public void injectPlayerFragment(PlayerFragment playerFragment2) {
    injectPlayerFragment2(playerFragment2);
  }

  @Override
  public void injectPlaylistFragment(PlaylistFragment playlistFragment) {
    injectPlaylistFragment2(playlistFragment);
  }

  @Override
  public void injectShowCaseFragment(ShowCaseFragment showCaseFragment) {
    injectShowCaseFragment2(showCaseFragment);
  }

  @Override
  public ScreenOrientation getScreenOrientation() {
    // The orientation is read from the UI component on each call; a null there throws instead of
    // reaching the caller.
    return Preconditions.checkNotNullFromComponent(uiComponent.getScreenOrientation());
  }

  @Override
  public PlayerViewModel getPlayerDependencies() {
    // Builds a new view model per call, but all of them share the cached repository. The
    // connectivity observer is read from the core component each time.
    return new PlayerViewModel(repositoryProvider.get(), Preconditions.checkNotNullFromComponent(coreComponent.getConnectivityObserver()));
  }

  @Override
  public VideoGalleryTracker getTracker() {
    // Calls the static provide method directly, so the tracker is not cached by this component and
    // each call asks TrackerModule.
    return VideoGalleryTrackerFactory.provideVideoGalleryTracker();
  }

  @Override
  public PlaylistViewModel getPlaylistDependencies() {
    return new PlaylistViewModel(repositoryProvider.get(), Preconditions.checkNotNullFromComponent(coreComponent.getConnectivityObserver()));
  }

  @Override
  public ShowcaseViewModel getShowCaseDependencies() {
    return new ShowcaseViewModel(repositoryProvider.get(), Preconditions.checkNotNullFromComponent(coreComponent.getConnectivityObserver()));
  }

  @Override
  public Session getSession() {
    // The session comes from the core component on each call; a null result throws here.
    return Preconditions.checkNotNullFromComponent(coreComponent.getSession$application_unityRelease());
  }

  public static final class BuilderImpl implements VideoGalleryJwComponent.VideoGalleryJwComponentFactory {
    private BuilderImpl() {
    }

    @Override
    public VideoGalleryJwComponent create(FelisCoreComponent coreComponent,
        UiCoreComponent uiComponent, FragmentActivity activity) {
      // All three arguments are checked here, so a missing one fails at creation rather than at
      // the first injection or getter call.
      Preconditions.checkNotNull(coreComponent);
      Preconditions.checkNotNull(uiComponent);
      Preconditions.checkNotNull(activity);
      // Each component gets its own NetworkModule, which its two service factories then share.
      return new VideoGalleryJwComponentImpl(new NetworkModule(), coreComponent, uiComponent, activity);
    }
  }

  /**
   * Reads Retrofit from the core component on every get(), which both service factories call each
   * time they build a service.
   */
  public static final class RetrofitProvider implements Provider<Retrofit> {
    private final FelisCoreComponent coreComponent;

    public RetrofitProvider(FelisCoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.getRetrofit());
    }
  }

  public static final class CommonQueryParamsProviderImpl implements Provider<CommonQueryParamsProvider> {
    private final FelisCoreComponent coreComponent;

    public CommonQueryParamsProviderImpl(FelisCoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CommonQueryParamsProvider get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.getCommonQueryParamsProvider());
    }
  }

  public static final class HttpClientProvider implements Provider<FelisHttpClient> {
    private final FelisCoreComponent coreComponent;

    public HttpClientProvider(FelisCoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public FelisHttpClient get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.getHttpClient());
    }
  }

  public static final class ComplianceProvider implements Provider<Compliance> {
    private final FelisCoreComponent coreComponent;

    public ComplianceProvider(FelisCoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Compliance get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.getCompliance$application_unityRelease());
    }
  }

  /**
   * Supplies the core component's main-immediate coroutine scope to the interstitial controller
   * factory, reading it again on every get().
   */
  public static final class MainImmediateScopeProvider implements Provider<CoroutineScope> {
    private final FelisCoreComponent coreComponent;

    public MainImmediateScopeProvider(FelisCoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CoroutineScope get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.getMainImmediateCoroutineScope());
    }
  }
}
