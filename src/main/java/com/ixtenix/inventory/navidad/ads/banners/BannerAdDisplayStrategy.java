/*
 * Base for banner display strategies that adds a retry-load interval to the shared display
 * strategy and converts it from seconds to milliseconds once, at construction.
 */
package com.ixtenix.inventory.navidad.ads.banners;

import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import java.util.concurrent.TimeUnit;

public abstract class BannerAdDisplayStrategy<T extends BaseBannerAdUnitResult> extends BaseAdDisplayStrategy<T> {

    private long bannerRetryLoadIntervalMillis;


    public BannerAdDisplayStrategy(AdStorageController<T> adStorageController, int bannerRetryLoadIntervalSeconds) {
        super(adStorageController);
        // For example, 30 seconds becomes 30000 ms; nothing reassigns the field, so it stays fixed
        // for the strategy's lifetime.
        this.bannerRetryLoadIntervalMillis = TimeUnit.SECONDS.toMillis(bannerRetryLoadIntervalSeconds);
    }

    public long getReloadTimeIntervalMillis() {
        return bannerRetryLoadIntervalMillis;
    }


}
