/*
 * Storage controller for default-banner results. It orders stored results with a banner state
 * comparator, wraps each adapter in a DefaultBannerAdUnitResult, and reports banner dismissals to
 * analytics.
 */
package com.ixtenix.inventory.navidad.ads.banners.defaultad;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdUnitResultStateComparator;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.core.events.types.AdDismissed;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.core.storage.BaseAdStorageController;

import javax.inject.Inject;

public class DefaultBannerAdStorageController extends
    BaseAdStorageController<DefaultBannerAdUnitResult> {

  private AppServices appServices;

  @Inject
  public DefaultBannerAdStorageController(AppServices appServices) {
    this.appServices = appServices;
    // The comparator is installed during construction, so ordering is in place before any result
    // is stored. It is built from the app context service.
    setAdUnitResultStateComparator(
        new BannerAdUnitResultStateComparator<>(appServices.getAppContextService()));
  }

  @Override
  protected void fireDismissedEvent(AdAdapter adapter, long dismissedTimestamp) {
    RequestContext requestContext = adapter.getRequestContext();

    // The ad duration is the ad-ended timestamp minus the show-resolved timestamp from the request
    // context. For example, resolved at 1000 and ended at 4000 gives 3000, in the timestamps'
    // units.
    AdDismissed event = new AdDismissed(requestContext.getAdUnit(), adapter.getAdProviderId(),
        requestContext.getSelectionId(), requestContext.getRequestIndex(),
        requestContext.getAdSelectorId(), requestContext.getRequestId(),
        requestContext.getAdEndedTimestamp() - requestContext.getAdShowResolvedTimestamp(),
        AdEventUtil.getInstance(), null);

    appServices.getAnalyticsService().sendAdEvent(event);
  }

  @Override
  public DefaultBannerAdUnitResult createAdUnitResult(AdAdapter adAdapter) {
    // The cast throws ClassCastException if the adapter is not a BannerAdAdapter.
    return new DefaultBannerAdUnitResult((BannerAdAdapter) adAdapter);
  }
}
