/*
 * Common base for the Chartboost banner and interstitial factories that fixes the SDK id, the
 * static integration flag and the implementation id; subclasses supply the ad type and create.
 */
package com.ixtenix.inventory.navidad.adapters.chartboost;

import com.ixtenix.inventory.api.adapter.AdProviderProxyFactory;

abstract class ChartboostFactory
    implements AdProviderProxyFactory {

    public ChartboostFactory() {
        super();
    }

    @Override
    public String getSdkId() {
        return "Chartboost";
    }

    @Override
    public boolean isStaticIntegration() {
        return true;
    }

    @Override
    public String getImplementationId() {
        return "DEFAULT";
    }
}
