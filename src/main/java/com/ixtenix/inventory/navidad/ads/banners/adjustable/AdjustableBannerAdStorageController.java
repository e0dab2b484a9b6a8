/*
 * Holds adjustable banner results using BaseAdStorageController. The constructor installs a banner
 * state comparator built from the app context service. createAdUnitResult wraps a banner adapter
 * in an AdjustableBannerAdUnitResult. fireDismissedEvent reports a dismissal to analytics using
 * the adapter's request context.
 */
package com.ixtenix.inventory.navidad.ads.banners.adjustable;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdUnitResultStateComparator;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.core.events.types.AdDismissed;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.core.storage.BaseAdStorageController;

import javax.inject.Inject;

public class AdjustableBannerAdStorageController extends BaseAdStorageController<AdjustableBannerAdUnitResult> {

    /**
     * The services are kept because fireDismissedEvent needs the analytics service long after
     * construction.
     */
    private AppServices appServices;

    @Inject
    public AdjustableBannerAdStorageController(AppServices appServices) {
        this.appServices = appServices;
        // The comparator is set inside the constructor, so it is already in place before any
        // result can be stored and compared.
        setAdUnitResultStateComparator(new BannerAdUnitResultStateComparator<>(appServices.getAppContextService()));
    }

    @Override
    protected void fireDismissedEvent(AdAdapter adAdapter, long requestId) {
        RequestContext requestContext = adAdapter.getRequestContext();
        // The reported duration is the ended timestamp minus the show-resolved timestamp, for
        // example 15000 - 5000 = 10000 in the timestamps' unit. AdEventUtil is fetched through
        // getInstance() rather than injected.
        appServices.getAnalyticsService().sendAdEvent(new AdDismissed(
                requestContext.getAdUnit(),
                adAdapter.getAdProviderId(),
                requestContext.getSelectionId(),
                requestContext.getRequestIndex(),
                requestContext.getAdSelectorId(),
                requestContext.getRequestId(),
                requestContext.getAdEndedTimestamp() - requestContext.getAdShowResolvedTimestamp(),
                AdEventUtil.getInstance(),
                null
        ));
    }

    /**
     * The cast throws ClassCastException if the adapter is not a BannerAdAdapter, so only banner
     * adapters may be stored here.
     */
    @Override
    public AdjustableBannerAdUnitResult createAdUnitResult(AdAdapter adAdapter) {
        return new AdjustableBannerAdUnitResult((BannerAdAdapter) adAdapter);
    }
}
