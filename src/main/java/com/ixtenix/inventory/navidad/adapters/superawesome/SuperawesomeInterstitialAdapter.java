/*
 * Adapts a SuperAwesome interstitial to the host's full-page proxy contract. load stores the
 * callback, builds a listener and hands both to the shared SuperawesomeProxy, which registers the
 * listener and starts loading by placement id. Load results arrive later through the listener.
 * show asks the proxy to play the ad for the same placement and turns the boolean it returns into
 * adShown or an AD_NOT_READY failure. No activity is kept here, since show receives one as an
 * argument.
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
import tv.superawesome.sdk.publisher.SAInterstitialAd;

class SuperawesomeInterstitialAdapter implements FullpageAdProviderProxy {

    private static final Logger LOGGER = LoggerFactory.getLogger("navidad");

    private final SuperawesomeProxy superawesomeProxy;
    /**
     * Parsed once. Its id drives both the load and the availability check in show.
     */
    private final SuperawesomePlacementData superawesomePlacementData;
    /**
     * Set by load. show only needs it to be non-null, because the proxy plays by placement id.
     */
    private SAInterstitialAd interstitialAd;
    private SuperawesomeListener superawesomeListener;
    private AdProviderProxyCallback adProviderProxyCallback;

    public SuperawesomeInterstitialAdapter(
        Map<String, String> placements,
        Map<String, Object> customParams,
        SuperawesomeProxy superawesomeProxy,
        AppServices appServices) {
        superawesomePlacementData = Util.parseMapToClass(placements, SuperawesomePlacementData.class);
        this.superawesomeProxy = superawesomeProxy;
    }

    @Override
    public void clean() {
        LOGGER.debug("clean() - Entry");
        // Once this is null, the proxy's check in show fails, so show reports AD_NOT_READY until
        // load runs again.
        interstitialAd = null;
        superawesomeListener = null;
        LOGGER.debug("clean() - Exit");
    }

    @Override
    public void load(Activity activity, AdProviderProxyCallback adProviderProxyCallback) {
        LOGGER.debug("load() - Entry");

        // Kept so show can report its outcome. clean does not clear it, so show after clean still
        // reaches the host.
        this.adProviderProxyCallback = adProviderProxyCallback;

        // A new listener per load ties SDK events to the callback passed to this load.
        superawesomeListener = new SuperawesomeListener(adProviderProxyCallback);
        // The proxy initializes the SDK if needed, registers the listener and starts the load for
        // this placement id.
        interstitialAd = superawesomeProxy.loadInterstitialAd(activity, superawesomePlacementData, superawesomeListener);

        LOGGER.debug("load() - Exit");
    }

    @Override
    public void show(Activity activity) {
        LOGGER.debug("show() - Entry");
        // True only when the interstitial instance exists and the SDK reports an ad ready for this
        // placement id; the proxy plays it in that case.
        boolean interstitialAdShown = superawesomeProxy.showInterstitialAd(activity, interstitialAd, superawesomePlacementData);
        if (!interstitialAdShown) {
            adProviderProxyCallback.adShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY,
                    "Interstitial ad not available"));
        } else {
            // The host's adShown comes from the play call succeeding. The SDK's later shown event
            // is forwarded as an impression.
            adProviderProxyCallback.adShown();
        }
        LOGGER.debug("show() - Exit");
    }

    @Override
    public void setup(Activity activity) {

    }
    /**
     * Returns the listener from the latest load; it is null before any load and after clean.
     */
    public SAInterface getAdListener() {
        return superawesomeListener;
    }

    /**
     * Maps SDK events onto calls of the callback captured at load time.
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
                // 7 the failure message reads "Superawesome failed to load ad from placement 7".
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
