/*
 * Keeps inline banner ad unit results, ordering them with a banner state comparator that is built
 * from the app context service. When a stored ad is dismissed, it reports an AdDismissed analytics
 * event built from the adapter's request context. It wraps adapters into
 * TtftvInlineBannerAdUnitResult objects for the base storage.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftvinline;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdUnitResultStateComparator;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.core.events.types.AdDismissed;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.core.storage.BaseAdStorageController;

import javax.inject.Inject;

public class TtftvInlineBannerAdStorageController extends BaseAdStorageController<TtftvInlineBannerAdUnitResult> {

    private AppServices appServices;

    @Inject
    public TtftvInlineBannerAdStorageController(AppServices appServices) {
        super();
        this.appServices = appServices;
        // The comparator is set in the constructor so the base storage has its ordering rule
        // before any result is stored.
        setAdUnitResultStateComparator(new BannerAdUnitResultStateComparator<>(appServices.getAppContextService()));
    }

    @Override
    protected void fireDismissedEvent(AdAdapter adAdapter, long currentTimeMillis) {

        RequestContext requestContext = adAdapter.getRequestContext();

        // The reported duration is the ad-ended timestamp minus the show-resolved timestamp from
        // the same request context. For example, 15000 and 12000 give 3000.
        appServices.getAnalyticsService().sendAdEvent(new AdDismissed(requestContext.getAdUnit(), adAdapter.getAdProviderId(), requestContext.getSelectionId(), requestContext.getRequestIndex(),
                requestContext.getAdSelectorId(), requestContext.getRequestId(), requestContext.getAdEndedTimestamp() - requestContext.getAdShowResolvedTimestamp(), AdEventUtil.getInstance(), null));
    }

    @Override
    public TtftvInlineBannerAdUnitResult createAdUnitResult(AdAdapter adAdapter) {
        // The cast means any adapter passed here must be a BannerAdAdapter, or a
        // ClassCastException is thrown.
        return new TtftvInlineBannerAdUnitResult((BannerAdAdapter) adAdapter);
    }
}
