/*
 * Result type for the Ttftv banner unit; it adds nothing to BaseBannerAdUnitResult beyond the type
 * itself.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftv;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.BaseBannerAdUnitResult;

public class TtftvBannerAdUnitResult extends BaseBannerAdUnitResult {

    public TtftvBannerAdUnitResult(BannerAdAdapter bannerAdAdapter) {
        super(bannerAdAdapter);
    }
}
