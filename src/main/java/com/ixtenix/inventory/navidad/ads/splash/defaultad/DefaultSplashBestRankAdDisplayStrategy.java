/*
 * Binds the shared best-rank display strategy to splash ad unit results; the given storage
 * controller goes straight to the base class and nothing else is added.
 */
package com.ixtenix.inventory.navidad.ads.splash.defaultad;

import com.ixtenix.inventory.navidad.core.display.BaseBestRankDisplayStrategy;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class DefaultSplashBestRankAdDisplayStrategy extends BaseBestRankDisplayStrategy<DefaultSplashAdUnitResult> {

    public DefaultSplashBestRankAdDisplayStrategy(AdStorageController<DefaultSplashAdUnitResult> rtbAdStorageController) {
        super(rtbAdStorageController);
    }
}
