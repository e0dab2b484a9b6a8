/*
 * Adapts Unity Ads rewarded ads to the base rewarded adapter, following the same setup, load and
 * show flow as the interstitial adapter through the shared ApplifierProxy. setup applies privacy
 * and requests initialisation, and loadAd loads directly or queues until the proxy finishes
 * initialising. showAd reports the show, then hands the SDK a new ShowListener. The listeners
 * forward SDK events to the base class through weak references. Unlike interstitials, a show that
 * ends in the COMPLETED state also reports completion before dismissal.
 */
package com.ixtenix.inventory.navidad.adapters.applifier;

import android.app.Activity;

import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.applifier.placements.ApplifierPlacementData;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedBaseAdAdapter;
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

public class ApplifierRewardedAdapter extends RewardedBaseAdAdapter {
    
    private final ApplifierProxy applifierProxy;
    private LoadListener loadListener;
    private ShowListener showListener;
    private final ApplifierIbaConfigurator configurator;
    /**
     * Parsed from the placement map at construction; it supplies the app id for init and the
     * placement id for load and show.
     */
    private final ApplifierPlacementData adapterPlacements;
    private final ApplifierErrorMapper errorMapper;

    public ApplifierRewardedAdapter(String id, String sdkId, boolean iba, int waitForAdLoadTimeoutInSeconds,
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
        // Privacy is applied before init is requested. The proxy ignores init if it is already
        // running or done, so only the first adapter's app id starts the SDK.
        configurator.setPrivacy(activity, isIba());
        applifierProxy.init(adapterPlacements.getAppId(), activity);
    }

    @Override
    protected void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // Created before the initialised check, because a queued load later runs loadAdProxy,
        // which reads this field. Each call replaces the previous listener.
        loadListener = new LoadListener(this, errorMapper);
        
        if (applifierProxy.isInitialised()) {
            loadAdProxy();
        } else {
            // The adapter is queued only while initialisation is running; otherwise the load is
            // dropped with no callback. setup must therefore have started initialisation first.
            applifierProxy.waitForInitialization(this);
        }
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    protected void showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");
        showListener = new ShowListener(this, errorMapper);
        // Reported before the SDK show call, ahead of the SDK's own show-start callback.
        invokeAdShown();
        applifierProxy.show(activity, adapterPlacements.getPlacement(), showListener);
        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Invoked");        
    }
    
    /**
     * Called by the proxy once initialisation completes, or by loadAd when it has already
     * completed; it uses the stored load listener.
     */
    public void loadAdProxy() {
        applifierProxy.load(adapterPlacements.getPlacement(), loadListener);
    }
    
    static private class ShowListener implements IUnityAdsShowListener {
        private final static Logger LOGGER = LoggerFactory.getLogger("navidad");
        /**
         * Weak references keep the SDK from holding the adapter alive; if the adapter has been
         * collected, callbacks are skipped without notice.
         */
        private final WeakReference<ApplifierRewardedAdapter> adapter;
        private final WeakReference<ApplifierErrorMapper> errorMapper;
        
        public ShowListener(final ApplifierRewardedAdapter adapter, final ApplifierErrorMapper errorMap){
            this.adapter = new WeakReference<>(adapter);
            errorMapper = new WeakReference<>(errorMap);
        }
        
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsError, String message) {
            LOGGER.debug("onUnityAdsShowFailure(unityAdsError - {}) - Invoked; {}", unityAdsError, message);
            if (adapter.get() != null && errorMapper.get() != null) {
                // The SDK error's enum name and message go through the show-specific mapping, not
                // the load one.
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
                // Only a COMPLETED state reports completion; a SKIPPED show, for example, reports
                // just the dismissal.
                if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                    adapter.get().invokeAdCompleted();
                }
                adapter.get().invokeAdDismissed(true);
            }
        }
    }
    
    static private class LoadListener implements IUnityAdsLoadListener {
        private final static Logger LOGGER = LoggerFactory.getLogger("navidad");
        private final WeakReference<ApplifierRewardedAdapter> adapter;
        private final WeakReference<ApplifierErrorMapper> errorMapper;
        
        public LoadListener(final ApplifierRewardedAdapter adapter, final ApplifierErrorMapper errorMap){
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
                // Load failures use mapError; the failure is dropped if either the adapter or its
                // mapper has been collected.
                adapter.get().invokeAdLoadFailed(errorMapper.get().mapError(unityAdsError.name(), message));
            }
        }
    }

    public IUnityAdsShowListener getShowListener() {
        return showListener;
    }

    /**
     * Returns null until loadAd has run at least once, just as getShowListener returns null before
     * showAd.
     */
    public IUnityAdsLoadListener getLoadListener() {
        return loadListener;
    }
}
