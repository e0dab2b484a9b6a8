/*
 * Wraps the MBridge SDK's MBBannerView as a banner adapter. setup initializes the SDK through
 * MobvistaProxy with the app id and sign from the placement data. loadAd then creates and loads a
 * new banner view for the placement and unit id, and getAdView hands that view to the base class.
 * SDK events come back through the inner MobvistaAdListener into the base class's invoke calls,
 * and cleanupAdapter releases the view.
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
import com.ixtenix.inventory.navidad.ads.banners.BannerBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class MobvistaBannerAdapter extends BannerBaseAdAdapter {

    private final MobvistaPlacementData adapterPlacements;
    private final MobvistaProxy mobvistaProxy;
    private final MobvistaIbaConfigurator mobvistaIbaConfigurator;
    /**
     * Used only when loadAd finds the SDK not initialized.
     */
    private final MobvistaErrorMapper errorMapper;
    /**
     * Replaced by every load that finds the SDK initialized, and null after cleanupAdapter.
     */
    private MBBannerView mtgBannerView;
    private MobvistaAdListener mobvistaAdListener;

    public MobvistaBannerAdapter(String providerId,
                                 String adSourceId,
                                 boolean iba,
                                 int timeoutSeconds,
                                 int reloadIntervalSeconds,
                                 int refreshIntervalSeconds,
                                 Map<String, String> parameters,
                                 List<AdapterFilter> adapterFilters,
                                 AppServices appServices,
                                 TaskExecutorService taskExecutorService,
                                 MobvistaProxy mobvistaProxy,
                                 MobvistaIbaConfigurator mobvistaIbaConfigurator,
                                 AdAdapterCallbackDispatcher callbackDispatcher,
                                 double score) {
        super(providerId, adSourceId, iba, timeoutSeconds, reloadIntervalSeconds, refreshIntervalSeconds,
                adapterFilters, appServices, taskExecutorService, callbackDispatcher, score);

        // Supplies the app id and sign for setup and the placement and unit id for loadAd.
        adapterPlacements = Util.parseMapToClass(parameters, MobvistaPlacementData.class);
        this.mobvistaProxy = mobvistaProxy;
        this.mobvistaIbaConfigurator = mobvistaIbaConfigurator;
        errorMapper = new MobvistaErrorMapper();
    }

    @Override
    protected void cleanupAdapter() {
        // The SDK view is released before the reference is dropped; because of the null check,
        // repeat cleanup calls do nothing more.
        if (mtgBannerView != null) {
            mtgBannerView.release();
            mtgBannerView = null;
        }

        mobvistaAdListener = null;
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {
        // The IBA status comes from the shared configurator, so it shows whatever that object last
        // recorded, starting as IBA_NOT_SET.
        return new SampleAdapterFilterContext.Builder()
                .adapterIbaStatus(mobvistaIbaConfigurator.getIbaStatus())
                .loadCount(numOfFetchCalls.get())
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .build();
    }

    @Override
    public void setup(Activity activity) {
        // The base setup runs first, then the proxy receives the credentials together with the IBA
        // flag and the shared configurator.
        super.setup(activity);

        mobvistaProxy.init(adapterPlacements.getAppId(), adapterPlacements.getSign(), activity, appServices, isIba(), getAdNetworkName(), mobvistaIbaConfigurator);
    }

    @Override
    public void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // The base class's loadAd runs before SDK readiness is checked.
        super.loadAd(activity);
        if (mobvistaProxy.isSdkInitialised()) {
            // A new view is created on every such load and replaces the previous value of the
            // field.
            mtgBannerView = new MBBannerView(activity);

            BannerSize bannerSize = new BannerSize(3, 0, 0);

            mtgBannerView.init(bannerSize, adapterPlacements.getPlacement(), adapterPlacements.getUnitId());

            // MATCH_PARENT in both directions makes the view fill the container it is added to.
            mtgBannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // Kept in a field so that getAdListener returns the listener attached to the current
            // view.
            mobvistaAdListener = new MobvistaAdListener();
            mtgBannerView.setBannerAdListener(mobvistaAdListener);
            mtgBannerView.load();
        } else {
            // There is no SDK error object here, so null goes to the mapper along with a fixed
            // message.
            invokeAdLoadFailed(errorMapper.mapError(null, "Mobvista SDK not initialized."));
        }

        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    protected View getAdView() {
        LOGGER.debug("getAdView() - Entry");

        // Handing out the view is reported as the show; the impression is reported later by
        // onLogImpression.
        invokeAdShown();

        LOGGER.debug("getAdView() - Exit");
        // Null if loadAd created no view, or after cleanupAdapter.
        return mtgBannerView;
    }

    public MobvistaAdListener getAdListener() {
        return mobvistaAdListener;
    }

    /**
     * As a non-static inner class it calls the adapter's invoke methods directly and keeps the
     * adapter reachable while the view holds it.
     */
    private class MobvistaAdListener implements BannerAdListener {
        @Override
        public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
            LOGGER.debug("onLoadFailed() - Invoked");
            // Every load failure is reported as NO_FILL and carries the SDK's message text.
            AdRequestError adRequestError = new AdRequestError(AdAdapterLoadErrors.NO_FILL, s);
            invokeAdLoadFailed(adRequestError);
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
            // Leave-app, full-screen and close-banner events are only logged and trigger no
            // callback.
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
