/*
 * Shows a network's medium-rectangle banner through the shared MREC adapter flow. setup
 * initialises the SDK through MobvistaProxy, and loadAd builds and loads a fresh MBBannerView
 * registered with the inner listener. getAdView then returns that view for the host to place, and
 * closeAd releases it. The listener maps the SDK's load, impression and click callbacks onto the
 * base class invoke methods; the other banner events are only logged.
 */
package com.ixtenix.inventory.navidad.adapters.mobvista;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.mobvista.placments.MobvistaPlacementData;
import com.ixtenix.inventory.navidad.ads.mrec.MrecBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class MobvistaMrecAdapter extends MrecBaseAdAdapter {

    private final MobvistaPlacementData adapterPlacements;
    private final MobvistaErrorMapper errorMapper;
    private final MobvistaIbaConfigurator mobvistaIbaConfigurator;
    private final MobvistaProxy mobvistaProxy;
    /**
     * Replaced by every loadAd when the SDK is ready; closeAd releases the view but leaves this
     * reference set.
     */
    private MBBannerView mtgBannerView;
    private MobvistaAdListener mobvistaAdListener;

    public MobvistaMrecAdapter(String key,
                               String name,
                               boolean enabled,
                               int order,
                               Map<String, String> adapterSettings,
                               List<AdapterFilter> filterList,
                               AppServices appServices,
                               TaskExecutorService taskExecutorService,
                               MobvistaProxy mobvistaProxy,
                               MobvistaIbaConfigurator mobvistaIbaConfigurator,
                               AdAdapterCallbackDispatcher dispatcher,
                               double threshold) {
        super(key, name, enabled, order, filterList, appServices, taskExecutorService, dispatcher, threshold);
        // Settings map parsed once into the app id, sign, placement and unit id that setup and
        // loadAd use.
        this.adapterPlacements = Util.parseMapToClass(adapterSettings, MobvistaPlacementData.class);
        this.mobvistaProxy = mobvistaProxy;
        this.mobvistaIbaConfigurator = mobvistaIbaConfigurator;
        this.errorMapper = new MobvistaErrorMapper();
    }

    @Override
    public void setup(Activity context) {
        super.setup(context);
        mobvistaProxy.init(adapterPlacements.getAppId(),
                adapterPlacements.getSign(), context, appServices, isIba(),
                getAdNetworkName(), mobvistaIbaConfigurator);
    }

    @Override
    protected void loadAd(Activity context) {
        LOGGER.debug("loadAd() - Entry");
        if (mobvistaProxy.isSdkInitialised()) {
            // A new view is built on each load, so a view released by an earlier closeAd is not
            // loaded again.
            mtgBannerView = new MBBannerView(context);

            // 300x250 medium rectangle banner size type
            BannerSize mBannerSizeType = new BannerSize(2, 0, 0);
            // Order here is init, layout params, listener, then load, so the listener is in place
            // before any load result can arrive.
            mtgBannerView.init(mBannerSizeType, adapterPlacements.getPlacement(), adapterPlacements.getUnitId());
            // Fills its parent, so the banner takes whatever space the host container gives it.
            mtgBannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            mobvistaAdListener = new MobvistaAdListener();
            mtgBannerView.setBannerAdListener(mobvistaAdListener);
            mtgBannerView.load();
        } else {
            // No view is created in this branch, so getAdView returns whatever view an earlier
            // load left, or null.
            invokeAdLoadFailed(errorMapper.mapError(null, "Mobvista SDK not initialized."));
        }
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    protected View getAdView() {
        LOGGER.debug("getAdView() - Entry");
        // Returning the view counts as the show, so invokeAdShown fires here; the SDK's impression
        // arrives later through onLogImpression.
        invokeAdShown();
        LOGGER.debug("getAdView() - Exit");
        return mtgBannerView;
    }

    @Override
    public void closeAd() {
        LOGGER.debug("closeAd() - Invoked");
        // Only a view that exists is released; dismissal is reported even when no view was ever
        // loaded.
        if (mtgBannerView != null) {
            mtgBannerView.release();
        }
        invokeAdDismissed(true);
    }

    /**
     * Nothing to free here; the banner view is released only through closeAd.
     */
    @Override
    protected void cleanupAdapter() {
    }

    private class MobvistaAdListener implements BannerAdListener {

        @Override
        public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
            LOGGER.debug("onLoadFailed() - Invoked");
            AdRequestError loadError = new AdRequestError(AdAdapterLoadErrors.NO_FILL, s);
            invokeAdLoadFailed(loadError);
        }

        @Override
        public void onLoadSuccessed(MBridgeIds mBridgeIds) {
            LOGGER.debug("onLoadSuccessed() - Invoked");
            invokeAdLoaded();
        }

        @Override
        public void onLogImpression(MBridgeIds mBridgeIds) {
            LOGGER.debug("onLogImpression() - Invoked");
            invokeAdShownCallback();
        }

        @Override
        public void onClick(MBridgeIds mBridgeIds) {
            LOGGER.debug("onClick() - Invoked");
            invokeAdClicked();
        }

        @Override
        public void onLeaveApp(MBridgeIds mBridgeIds) {
            LOGGER.debug("onLeaveApp() - Invoked");
        }

        @Override
        public void showFullScreen(MBridgeIds mBridgeIds) {
            LOGGER.debug("showFullScreen() - Invoked");
        }

        @Override
        public void closeFullScreen(MBridgeIds mBridgeIds) {
            LOGGER.debug("closeFullScreen() - Invoked");
        }

        @Override
        public void onCloseBanner(MBridgeIds mBridgeIds) {
            LOGGER.debug("onCloseBanner() - Invoked");
        }
    }
}
