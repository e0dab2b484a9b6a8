/*
 * Result type for default banners that adds nothing to the base banner result but gives the
 * default-banner generics their own type.
 */
package com.ixtenix.inventory.navidad.ads.banners.defaultad;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.BaseBannerAdUnitResult;

public class DefaultBannerAdUnitResult extends BaseBannerAdUnitResult {

  public DefaultBannerAdUnitResult(BannerAdAdapter bannerAdapter) {
    super(bannerAdapter);
  }
}
