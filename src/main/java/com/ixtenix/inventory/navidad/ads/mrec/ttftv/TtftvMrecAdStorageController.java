/*
 * Keeps TTFTV MREC ad results. Each adapter is wrapped in a TtftvMrecAdUnitResult, and results are
 * ordered with the banner state comparator built from the app context service. When an ad is
 * dismissed, an AdDismissed event is sent to the analytics service. The storage behaviour itself
 * comes from BaseAdStorageController.
 */
package com.ixtenix.inventory.navidad.ads.mrec.ttftv;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdUnitResultStateComparator;
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.core.events.types.AdDismissed;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.core.storage.BaseAdStorageController;

import javax.inject.Inject;

public class TtftvMrecAdStorageController extends BaseAdStorageController<TtftvMrecAdUnitResult> {
    private AppServices appServices;

    @Inject
    public TtftvMrecAdStorageController(AppServices appServices) {
        this.appServices = appServices;

        // The comparator is set during construction, so it is already in place before the object
        // is returned to the injector.
        setAdUnitResultStateComparator(new BannerAdUnitResultStateComparator<TtftvMrecAdUnitResult>(appServices.getAppContextService()));
    }

    @Override
    protected void fireDismissedEvent(AdAdapter adAdapter, long l) {
        // Every event field except the provider id and the duration is copied from the adapter's
        // request context.
        RequestContext requestContext = adAdapter.getRequestContext();

        // The event is sent through the analytics service taken from the stored AppServices.
        appServices.getAnalyticsService().sendAdEvent(
                new AdDismissed(requestContext.getAdUnit(),
                        adAdapter.getAdProviderId(),
                        requestContext.getSelectionId(),
                        requestContext.getRequestIndex(),
                        requestContext.getAdSelectorId(),
                        requestContext.getRequestId(),
                        requestContext.getAdEndedTimestamp() - requestContext.getAdShowResolvedTimestamp(),
                        AdEventUtil.getInstance(),
                        null
                )
        );
    }

    @Override
    public TtftvMrecAdUnitResult createAdUnitResult(AdAdapter adAdapter) {
        // The cast throws ClassCastException when the adapter is not an MrecAdAdapter.
        return new TtftvMrecAdUnitResult((MrecAdAdapter) adAdapter);
    }
}
