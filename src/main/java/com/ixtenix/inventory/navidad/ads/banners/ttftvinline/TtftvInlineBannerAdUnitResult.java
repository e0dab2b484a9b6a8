/*
 * Banner ad unit result type for the inline banner slot; it passes its adapter to
 * BaseBannerAdUnitResult and adds nothing.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftvinline;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.BaseBannerAdUnitResult;

public class TtftvInlineBannerAdUnitResult extends BaseBannerAdUnitResult {

    public TtftvInlineBannerAdUnitResult(BannerAdAdapter bannerAdAdapter) {
        super(bannerAdAdapter);
    }

}
