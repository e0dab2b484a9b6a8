/*
 * Stores Ttftv banner ad unit results on top of BaseAdStorageController. The constructor gives the
 * base class a banner state comparator for comparing stored results. createAdUnitResult wraps an
 * adapter in a TtftvBannerAdUnitResult, and fireDismissedEvent turns an adapter's request context
 * into an AdDismissed analytics event.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftv;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdUnitResultStateComparator;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.core.events.types.AdDismissed;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.core.storage.BaseAdStorageController;

import javax.inject.Inject;

public class TtftvBannerAdStorageController extends BaseAdStorageController<TtftvBannerAdUnitResult> {

    /**
     * Kept after construction because fireDismissedEvent reaches the analytics service through it.
     */
    private AppServices appServices;

    @Inject
    public TtftvBannerAdStorageController(AppServices appServices) {
        this.appServices = appServices;
        setAdUnitResultStateComparator(new BannerAdUnitResultStateComparator<>(appServices.getAppContextService()));
    }

    @Override
    protected void fireDismissedEvent(AdAdapter adAdapter, long dismissTimestamp) {
        RequestContext requestContext = adAdapter.getRequestContext();
        // The duration is ad-ended minus show-resolved from the same request context, in whatever
        // unit those timestamps use; for example, ended 15000 and resolved 12000 gives 3000.
        AdDismissed adDismissed = new AdDismissed(
                requestContext.getAdUnit(), adAdapter.getAdProviderId(), requestContext.getSelectionId(),
                requestContext.getRequestIndex(), requestContext.getAdSelectorId(), requestContext.getRequestId(),
                requestContext.getAdEndedTimestamp() - requestContext.getAdShowResolvedTimestamp(),
                AdEventUtil.getInstance(), null);
        appServices.getAnalyticsService().sendAdEvent(adDismissed);
    }

    @Override
    public TtftvBannerAdUnitResult createAdUnitResult(AdAdapter adAdapter) {
        // The cast throws ClassCastException if the adapter is not a BannerAdAdapter.
        return new TtftvBannerAdUnitResult((BannerAdAdapter) adAdapter);
    }
}
