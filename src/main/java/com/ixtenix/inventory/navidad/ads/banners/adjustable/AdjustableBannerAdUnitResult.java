/*
 * Banner result type for the adjustable unit, with no behaviour beyond BaseBannerAdUnitResult; its
 * distinct class keeps the adjustable generics and storage apart from other banners.
 */
package com.ixtenix.inventory.navidad.ads.banners.adjustable;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.BaseBannerAdUnitResult;

public class AdjustableBannerAdUnitResult extends BaseBannerAdUnitResult {
    public AdjustableBannerAdUnitResult(BannerAdAdapter adAdapter) {
        super(adAdapter);
    }
}
