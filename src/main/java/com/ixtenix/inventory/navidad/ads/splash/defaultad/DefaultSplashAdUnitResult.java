/*
 * Wraps a SplashAdAdapter as the concrete AdUnitResult type that the splash selectors and the
 * best-rank strategy store and return.
 */
package com.ixtenix.inventory.navidad.ads.splash.defaultad;

import com.ixtenix.inventory.navidad.ads.splash.SplashAdAdapter;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;

public class DefaultSplashAdUnitResult extends AdUnitResult<SplashAdAdapter> {

    public DefaultSplashAdUnitResult(SplashAdAdapter adAdapter) {
        super(adAdapter);
    }
}
