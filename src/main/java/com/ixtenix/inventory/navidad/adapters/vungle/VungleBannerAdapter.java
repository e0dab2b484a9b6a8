/*
 * Wraps the Vungle SDK banner behind the BannerAdProviderProxy contract. load stores the caller's
 * callback and then takes one of three paths. If the SDK is ready, it loads at once. If
 * initialization is under way, it queues initCallback. Otherwise it starts initialization with the
 * placement's app id. On success, initCallback loads the banner unless a load already ran. The
 * three anonymous callbacks turn SDK load, init and play events into AdProviderProxyCallback
 * calls, with VungleErrorMapper supplying error categories. load must run before show, because
 * show reports through the callback that load stores.
 */
package com.ixtenix.inventory.navidad.adapters.vungle;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback;
import com.ixtenix.inventory.api.adapter.BannerAdProviderProxy;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.api.core.BannerAdSizes;
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class VungleBannerAdapter implements BannerAdProviderProxy {
  private static final Logger LOGGER = LoggerFactory.getLogger("navidad");
  private final VungleProxy vungleProxy;
  private final VunglePlacementData adapterPlacements;
  private final VungleErrorMapper errorMapper;
  /**
   * Assigned only in show, and only when the proxy says the placement can play; it is returned to
   * the caller as the banner view.
   */
  private VungleBanner vungleBanner;
  private final boolean isIba;
  private final JurisdictionZones jurisdictionZones;
  private AdProviderProxyCallback adProviderProxyCallback;
  /**
   * Set by loadBannerAd and cleared by clean, so initCallback.onSuccess starts no second load when
   * a load has already been issued.
   */
  private boolean adLoadCalled = false;

  public VungleBannerAdapter(Map<String, String> banner,
                             Map<String, Object> ext,
                             boolean isIba, VungleProxy vungleProxy, AppServices appServices) {
    this.vungleProxy = vungleProxy;
    // The parsed placement data supplies appId for init and identifies the placement for
    // loadBanner, canPlayBannerAd and getBannerAd.
    this.adapterPlacements = Util.parseMapToClass(banner, VunglePlacementData.class);
    this.errorMapper = new VungleErrorMapper();
    this.isIba = isIba;
    // Read once here and reused for every consent update in loadBannerAd and initCallback.
    this.jurisdictionZones = appServices.getLegislationService().getJurisdiction();
  }

  @Override
  public void setup(Activity activity) {
  }

  @Override
  public void clean() {
    LOGGER.debug("clean() - Entry");
    adLoadCalled = false;
  }

  @Override
  public BannerAdSizes getBannerSize(Context context) {
    // The context is not consulted; every call returns NORMAL.
    return BannerAdSizes.NORMAL;
  }

  @Override
  public void load(Activity activity, AdProviderProxyCallback callback) {
    LOGGER.debug("load() - Entry");
    adProviderProxyCallback = callback;
    // An initialized SDK loads directly. A pending init only gets the callback queued, so init is
    // not started twice.
    if (vungleProxy.isInitialized()) {
      loadBannerAd();
    } else if (vungleProxy.isInitializing()) {
      vungleProxy.addInitCallback(initCallback);
    } else {
      vungleProxy.init(adapterPlacements.appId,
                       activity.getApplicationContext(),
                       initCallback, isIba);
    }
    LOGGER.debug("load() - Exit");
  }

  private void loadBannerAd() {
    LOGGER.debug("loadBannerAd()");
    adLoadCalled = true;
    // Consent is pushed immediately before each load request, so the SDK applies the current
    // jurisdiction and iba flag.
    VungleJurisdiction.INSTANCE.setConsent(jurisdictionZones, isIba);
    vungleProxy.loadBanner(adapterPlacements, AdConfig.AdSize.BANNER, vungleLoadAdCallback);
  }

  @Override
  public View show() {
    LOGGER.debug("show() - Entry");

    if (vungleProxy.canPlayBannerAd(adapterPlacements)) {
      vungleBanner = vungleProxy.getBannerAd(adapterPlacements, playAdCallback);
    }

    // On a first show where playback is not possible, the field is still null, so adShowFailed
    // with AD_NOT_READY is reported and null is returned.
    if (vungleBanner != null) {
      adProviderProxyCallback.adShown();
    } else {
      adProviderProxyCallback
          .adShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY,
                                        "Vungle failed to show ad. View was empty."));
    }
    LOGGER.debug("show() - Exit");
    return vungleBanner;
  }

  private final InitCallback initCallback = new InitCallback() {
    @Override
    public void onSuccess() {
      // Consent is applied again on init success, whether or not a load follows.
      VungleJurisdiction.INSTANCE.setConsent(jurisdictionZones, isIba);
      LOGGER.debug("onSuccess() - Invoked");
      if(!adLoadCalled) {
        loadBannerAd();
      }
    }

    @Override
    public void onError(VungleException throwable) {
      LOGGER.debug("InitCallback.onError() - Invoked");
      LOGGER.debug("Throwable: {}", throwable.getLocalizedMessage());
      // An init failure is reported as a load failure, because the load that was waiting on init
      // cannot proceed.
      adProviderProxyCallback.adLoadFailed(errorMapper.mapError(String.valueOf(throwable.getExceptionCode()), throwable.getLocalizedMessage()));
    }

    @Override
    public void onAutoCacheAdAvailable(String placementId) {
      LOGGER.debug("onAutoCacheAdAvailable() - Invoked");
    }
  };

  private final LoadAdCallback vungleLoadAdCallback = new LoadAdCallback() {
    @Override
    public void onAdLoad(String id) {
      LOGGER.debug("onAdLoad() - Invoked");
      // Load success only notifies the caller; the view itself is fetched later in show.
      adProviderProxyCallback.adLoaded();
    }

    @Override
    public void onError(String id, VungleException exception) {
      LOGGER.debug("onError() - invoked");
      adProviderProxyCallback.adLoadFailed(errorMapper.mapError(String.valueOf(exception.getExceptionCode()), exception.getLocalizedMessage()));
    }
  };

  private final PlayAdCallback playAdCallback = new PlayAdCallback() {
    @Override
    public void creativeId(String creativeId) {
      LOGGER.debug("creativeId({}) - Invoked", creativeId);
    }

    @Override
    public void onAdStart(String id) {
      LOGGER.debug("onAdStart() - Invoked");
    }

    // This overload reports nothing; closing is forwarded only by the single-argument onAdEnd
    // below.
    @Override
    public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
    }

    @Override
    public void onAdEnd(String id) {
      LOGGER.debug("onAdEnd() - Invoked");
      adProviderProxyCallback.adClosed();
    }

    @Override
    public void onAdClick(String id) {
      LOGGER.debug("onAdClick() - Invoked");
      adProviderProxyCallback.adClicked();
    }

    @Override
    public void onAdRewarded(String id) {
      LOGGER.debug("onAdRewarded() - Invoked");
    }

    @Override
    public void onAdLeftApplication(String id) {
      LOGGER.debug("onAdLeftApplication() - Invoked");
    }

    @Override
    public void onError(String id, VungleException exception) {
      LOGGER.debug("PlayAdCallback.onError() - Invoked");
      // Play errors use the show mapping, so for example code 4 becomes AD_EXPIRED and unlisted
      // codes become OTHER.
      adProviderProxyCallback
          .adShowFailed(errorMapper.mapShowError(Integer.toString(exception.getExceptionCode()),
                                                 exception.getLocalizedMessage()));
    }

    @Override
    public void onAdViewed(String id) {
      LOGGER.debug("onAdViewed() - Invoked");
      // The viewed event is what the caller receives as the impression.
      adProviderProxyCallback.adImpression();
    }
  };
}
