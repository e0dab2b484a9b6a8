/*
 * Adapts a SuperAwesome rewarded video to the host's full-page proxy contract. load turns off the
 * SDK's close-at-end behavior, stores the callback, builds a listener and has the shared proxy
 * register it and load the video by placement id. show plays through the proxy and reports adShown
 * or AD_NOT_READY. The reward is signaled separately, when the SDK reports that the video ended.
 * Calls go load, then show, and clean drops the video and listener.
 */
package com.ixtenix.inventory.navidad.adapters.superawesome;

import android.app.Activity;

import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback;
import com.ixtenix.inventory.api.adapter.FullpageAdProviderProxy;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.superawesome.placements.SuperawesomePlacementData;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tv.superawesome.sdk.publisher.SAEvent;
import tv.superawesome.sdk.publisher.SAInterface;
import tv.superawesome.sdk.publisher.SAVideoAd;

class SuperawesomeRewardedAdapter implements FullpageAdProviderProxy {

    private static final Logger LOGGER = LoggerFactory.getLogger("navidad");

    private final SuperawesomeProxy superawesomeProxy;
    private final SuperawesomePlacementData superawesomePlacementData;
    /**
     * Set by load. show only needs it to be non-null, because playback goes by placement id.
     */
    private SAVideoAd videoAd;
    private SuperawesomeListener superawesomeListener;
    private AdProviderProxyCallback adProviderProxyCallback;

    public SuperawesomeRewardedAdapter(
        Map<String, String> placements,
        Map<String, Object> customParams,
        SuperawesomeProxy superawesomeProxy,
        AppServices appServices) {
        superawesomePlacementData = Util.parseMapToClass(placements, SuperawesomePlacementData.class);
        this.superawesomeProxy = superawesomeProxy;
    }

    @Override
    public void setup(Activity activity) {

    }

    @Override
    public void show(Activity activity) {
        LOGGER.debug("show() - Entry");

        // True only when the video exists and the SDK has an ad for this placement id; the proxy
        // plays it in that case.
        boolean rewardedAdShown = superawesomeProxy.showRewardedAd(activity, videoAd, superawesomePlacementData);
        if (!rewardedAdShown) {
            adProviderProxyCallback.adShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY,
                    "Rewarded ad not available"));
        } else {
            // The host's adShown comes from the play call succeeding. The SDK's own shown event is
            // forwarded as an impression.
            adProviderProxyCallback.adShown();
        }
        LOGGER.debug("show() - Exit");
    }

    @Override
    public void load(Activity activity, AdProviderProxyCallback adProviderProxyCallback) {
        LOGGER.debug("load() - Entry");

        // A static SDK setting, applied before the load starts.
        SAVideoAd.disableCloseAtEnd();
        this.adProviderProxyCallback = adProviderProxyCallback;

        // A new listener per load ties SDK events, including the reward, to this load's callback.
        superawesomeListener = new SuperawesomeListener(adProviderProxyCallback);
        // The proxy initializes the SDK if needed, registers the listener and starts loading for
        // the placement id.
        videoAd = superawesomeProxy.loadRewardedAd(activity, superawesomePlacementData, superawesomeListener);


        LOGGER.debug("load() - Exit");
    }


    @Override
    public void clean() {
        // With the video null, show reports AD_NOT_READY until load runs again. The callback is
        // kept.
        videoAd = null;
        superawesomeListener = null;
    }

    /**
     * Returns the listener from the latest load; it is null before any load and after clean.
     */
    public SAInterface getAdListener() {
        return superawesomeListener;
    }

    /**
     * Maps SDK events onto calls of the callback captured at load time, including the reward on
     * video end.
     */
    private static class SuperawesomeListener implements SAInterface {
        private final AdProviderProxyCallback adProviderProxyCallback;

        public SuperawesomeListener(AdProviderProxyCallback adProviderProxyCallback) {
            this.adProviderProxyCallback = adProviderProxyCallback;
        }

        @Override
        public void onEvent(int placementId, SAEvent event) {
            switch (event) {
                case adLoaded:
                    LOGGER.debug("adLoaded");
                    adProviderProxyCallback.adLoaded();
                    break;
                // An empty response and a load failure are both reported as NO_FILL. For placement
                // 9 the failure message reads "Superawesome failed to load ad from placement 9".
                case adEmpty:
                    LOGGER.debug("adEmpty");
                    adProviderProxyCallback.adLoadFailed(
                        new AdRequestError(
                            AdAdapterLoadErrors.NO_FILL,
                            "No fill"
                        )
                    );
                    break;
                case adFailedToLoad:
                    LOGGER.debug("adFailedToLoad");
                    adProviderProxyCallback.adLoadFailed(
                        new AdRequestError(
                            AdAdapterLoadErrors.NO_FILL,
                            "Superawesome failed to load ad from placement " + placementId
                        )
                    );
                    break;
                // The SDK's shown event counts as an impression rather than as adShown.
                case adShown:
                    LOGGER.debug("adShown()");
                    adProviderProxyCallback.adImpression();
                    break;
                case adFailedToShow:
                    LOGGER.debug("adFailedToShow");
                    adProviderProxyCallback.adShowFailed(
                        new AdShowError(
                            AdAdapterShowErrors.OTHER,
                            "Superawesome failed to show ad from placement " + placementId
                        )
                    );
                    break;
                case adClicked:
                    LOGGER.debug("adClicked");
                    adProviderProxyCallback.adClicked();
                    break;
                // The video reaching its end is the event that grants the reward to the host.
                case adEnded:
                    adProviderProxyCallback.adRewarded();
                    break;
                case adClosed:
                    LOGGER.debug("adClosed");
                    adProviderProxyCallback.adClosed();
                    break;
                // Any other SDK event is ignored.
                default:
                    break;
            }
        }
    }
}
