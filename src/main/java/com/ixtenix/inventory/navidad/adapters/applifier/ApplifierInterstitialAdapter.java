/*
 * Adapts Unity Ads interstitials to the base interstitial adapter. setup applies privacy settings
 * and starts SDK initialisation through the shared proxy. loadAd either loads at once or queues on
 * the proxy until initialisation completes, and showAd hands a fresh listener to the SDK. The
 * static LoadListener and ShowListener turn SDK callbacks into the base class's invoke methods,
 * mapping error enums through ApplifierErrorMapper. Both listeners hold the adapter weakly, so
 * once the adapter is collected any late SDK callback is ignored.
 */
package com.ixtenix.inventory.navidad.adapters.applifier;

import android.app.Activity;

import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.applifier.placements.ApplifierPlacementData;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplifierInterstitialAdapter extends InterstitialBaseAdAdapter {
    
    private final ApplifierProxy applifierProxy;
    private LoadListener loadListener;
    private ShowListener showListener;
    private final ApplifierIbaConfigurator configurator;
    /**
     * Parsed once from the placement map; it supplies the app id for initialisation and the
     * placement id for load and show.
     */
    private final ApplifierPlacementData adapterPlacements;
    private final ApplifierErrorMapper errorMapper;

    public ApplifierInterstitialAdapter(String id, String sdkId, boolean iba, int waitForAdLoadTimeoutInSeconds,
            Map<String, String> placement, Map<String, Object> ext, List<AdapterFilter> adapterFilters, 
            AppServices appServices, TaskExecutorService taskExecutorService, AdAdapterCallbackDispatcher callbackDispatcher,
            ApplifierProxy applifierProxy, double score) {
        
        super(id, sdkId, iba, waitForAdLoadTimeoutInSeconds, adapterFilters, appServices, taskExecutorService, callbackDispatcher, score);
        this.applifierProxy = applifierProxy;
        configurator = new ApplifierIbaConfigurator();
        adapterPlacements = Util.parseMapToClass(placement, ApplifierPlacementData.class);
        errorMapper = new ApplifierErrorMapper();
    }

    @Override
    public void setup(Activity activity) {
        LOGGER.debug("setup() - Entry");
        // Privacy settings are applied before init is requested. Init does nothing if another
        // adapter has already started or finished it.
        configurator.setPrivacy(activity, isIba());
        applifierProxy.init(adapterPlacements.getAppId(), activity);
    }

    @Override
    public void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // The listener is created before loading because loadAdProxy reads this field, and the
        // proxy may call it later, after initialisation. Each load replaces the previous listener.
        loadListener = new LoadListener(this, errorMapper);
        if (applifierProxy.isInitialised()) {
            loadAdProxy();
        } else {
            // The proxy queues the adapter only while initialisation is running. If setup was
            // never called or initialisation failed, the request is dropped and no load callback
            // follows.
            applifierProxy.waitForInitialization(this);
        }
        LOGGER.debug("loadAd() - Exit");
    }

    /**
     * Called directly from loadAd, or by the proxy once initialisation completes; it uses the
     * listener stored by the most recent loadAd.
     */
    public void loadAdProxy() {
        applifierProxy.load(adapterPlacements.getPlacement(), loadListener);        
    }

    @Override
    protected void showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");
        showListener = new ShowListener(this, errorMapper);
        // Reports the show to the base class before asking the SDK, so this comes before the SDK's
        // own show-start callback.
        invokeAdShown();
        applifierProxy.show(activity, adapterPlacements.getPlacement(), showListener);
        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Invoked");        
    }
    
    static private class ShowListener implements IUnityAdsShowListener {
        private final static Logger LOGGER = LoggerFactory.getLogger("navidad");
        /**
         * Weak references let the SDK keep this listener without keeping the adapter or its mapper
         * alive. The adapter holds the mapper strongly, so both live as long as the adapter.
         */
        private final WeakReference<ApplifierInterstitialAdapter> adapter;
        private final WeakReference<ApplifierErrorMapper> errorMapper;

        public ShowListener(final ApplifierInterstitialAdapter adapter, final ApplifierErrorMapper errorMap){
            this.adapter = new WeakReference<>(adapter);
            errorMapper = new WeakReference<>(errorMap);
        }
        
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsError, String message) {
            LOGGER.debug("onUnityAdsShowFailure(unityAdsError - {}) - Invoked; {}", unityAdsError, message);
            if (adapter.get() != null && errorMapper.get() != null) {
                // Show errors go through mapShowError and load errors through mapError; the enum's
                // name and the SDK message are both passed.
                adapter.get().invokeAdShowFailed(errorMapper.get().mapShowError(unityAdsError.name(), message));
            }
        }

        @Override
        public void onUnityAdsShowStart(final String placementId) {
            LOGGER.debug("onUnityAdsShowStart() - Invoked");
            if (adapter.get() != null) {
                adapter.get().invokeAdShownCallback();
            }
        }

        @Override
        public void onUnityAdsShowClick(final String placementId) {
            LOGGER.debug("onUnityAdsShowClick() - Invoked");
            if (adapter.get() != null) {
                adapter.get().invokeAdClicked();
            }
        }

        @Override
        public void onUnityAdsShowComplete(final String placementId, final UnityAds.UnityAdsShowCompletionState state) {
            LOGGER.debug("onUnityAdsShowComplete() - Invoked");
            if (adapter.get() != null) {
                // Interstitials are dismissed the same way whatever the completion state,
                // including a skipped show.
                adapter.get().invokeAdDismissed(true);
            }
        }
    }
    
    static private class LoadListener implements IUnityAdsLoadListener {
        private final static Logger LOGGER = LoggerFactory.getLogger("navidad");
        private final WeakReference<ApplifierInterstitialAdapter> adapter;
        private final WeakReference<ApplifierErrorMapper> errorMapper;

        public LoadListener(final ApplifierInterstitialAdapter adapter, final ApplifierErrorMapper errorMap){
            this.adapter = new WeakReference<>(adapter);
            errorMapper = new WeakReference<>(errorMap);
        }
        
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            LOGGER.debug("onUnityAdsAdLoaded() - Invoked");
            if (adapter.get() != null) {
                adapter.get().invokeAdLoaded();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsError, String message) {
            LOGGER.debug("onUnityAdsFailedToLoad() - Invoked");
            if (adapter.get() != null && errorMapper.get() != null) {
                adapter.get().invokeAdLoadFailed(errorMapper.get().mapError(unityAdsError.name(), message));
            }
        }
    }

    /**
     * Null until the first showAd, just as the load listener getter returns null until the first
     * loadAd.
     */
    public IUnityAdsShowListener getShowListener() {
        return showListener;
    }

    public IUnityAdsLoadListener getLoadListener() {
        return loadListener;
    }
}
