/*
 * Adapts a SuperAwesome banner to the host's banner proxy contract. load stores the callback and a
 * weak reference to the activity, builds a listener and asks the shared SuperawesomeProxy to
 * create and load the banner. SDK events then flow through the listener into the callback. show
 * reads the activity back from the weak reference and returns the banner the proxy plays. clean
 * drops the banner, listener and activity reference, and load must run before show because show
 * relies on the reference and callback that load sets.
 */
package com.ixtenix.inventory.navidad.adapters.superawesome;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback;
import com.ixtenix.inventory.api.adapter.BannerAdProviderProxy;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.api.core.BannerAdSizes;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.superawesome.placements.SuperawesomePlacementData;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tv.superawesome.sdk.publisher.SABannerAd;
import tv.superawesome.sdk.publisher.SAEvent;
import tv.superawesome.sdk.publisher.SAInterface;

class SuperawesomeBannerAdapter implements BannerAdProviderProxy {

    private static final Logger LOGGER = LoggerFactory.getLogger("navidad");

    private final SuperawesomeProxy superawesomeProxy;
    private final SuperawesomePlacementData superawesomePlacementData;
    private SABannerAd bannerAd;
    private SuperawesomeListener superawesomeListener;
    /**
     * Weak so the adapter does not keep the activity alive; show reports AD_NOT_READY once the
     * activity has been collected.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Set by load and used by show to report show outcomes; load outcomes reach the host through
     * the listener's own copy.
     */
    private AdProviderProxyCallback adProviderProxyCallback;

    public SuperawesomeBannerAdapter(
        Map<String, String> placements,
        Map<String, Object> customParams,
        SuperawesomeProxy superawesomeProxy,
        AppServices appServices) {
        // Parsed once here, so every load of this adapter requests the same placement id.
        superawesomePlacementData = Util.parseMapToClass(placements, SuperawesomePlacementData.class);
        this.superawesomeProxy = superawesomeProxy;
    }

    @Override
    public void setup(Activity activity) {

    }

    @Override
    public BannerAdSizes getBannerSize(Context context) {
        // Fixed size, whatever context is passed.
        return BannerAdSizes.NORMAL;
    }

    @Override
    public void clean() {
        LOGGER.debug("clean() - Entry");
        bannerAd = null;
        superawesomeListener = null;
        // The reference is cleared before it is dropped, so the activity is released even if
        // another holder still has the reference object.
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        LOGGER.debug("clean() - Exit");
    }

    @Override
    public void load(Activity activity, AdProviderProxyCallback adProviderProxyCallback) {
        LOGGER.debug("load() - Entry");

        this.adProviderProxyCallback = adProviderProxyCallback;
        // Each load replaces any earlier activity reference with one for the new activity.
        activityRef = new WeakReference<>(activity);

        // A new listener per load binds SDK events to the callback passed to this load.
        superawesomeListener = new SuperawesomeListener(adProviderProxyCallback);
        // The proxy initializes the SDK if needed, attaches the listener and starts loading;
        // adLoaded or a failure arrives later through the listener.
        bannerAd = superawesomeProxy.loadBannerAd(activity, superawesomePlacementData, superawesomeListener);

        LOGGER.debug("load() - Exit");
    }

    @Override
    public View show() {
        LOGGER.debug("show() - Entry");
        Activity context = activityRef.get();
        // The activity may have been collected since load; then the host gets AD_NOT_READY and no
        // view is returned.
        if (context == null) {
            adProviderProxyCallback.adShowFailed(
                new AdShowError(
                    AdAdapterShowErrors.AD_NOT_READY,
                    "Banner ad not available"
                )
            );
            return null;
        }

        // The host's adShown is reported here. The SDK's own adShown event is forwarded later as
        // an impression.
        adProviderProxyCallback.adShown();

        LOGGER.debug("show() - Exit");

        // The proxy plays the banner only if it is non-null and has an ad available; either way
        // the same banner object is returned as the view.
        return superawesomeProxy.showBannerAd(context, this.bannerAd);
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
                // An empty response and a load failure are both reported as NO_FILL. Only the
                // message differs: placement 42 gives "Superawesome failed to load ad from
                // placement 42".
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
                // The SDK's shown event counts as an impression, not as adShown.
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
