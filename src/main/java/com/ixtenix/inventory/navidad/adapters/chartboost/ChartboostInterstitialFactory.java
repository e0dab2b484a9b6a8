/*
 * Produces interstitial adapters for the Chartboost entry that ChartboostFactory describes. Every
 * create call builds a new ChartboostInterstitialAdapter from the config, the stored AppServices
 * and the proxy from ChartboostProxy.getInstance().
 */
package com.ixtenix.inventory.navidad.adapters.chartboost;

import com.ixtenix.inventory.api.adapter.AdProviderProxy;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.AppServices;

import java.util.Map;

public class ChartboostInterstitialFactory
    extends ChartboostFactory {

    /**
     * Handed to each adapter, which reads the jurisdiction from its legislation service.
     */
    AppServices appServices;

    public ChartboostInterstitialFactory(AppServices appServices) {

        super();
        this.appServices = appServices;
    }

    @Override
    public AdTypes getAdType() {
        return AdTypes.INTERSTITIAL;
    }

    @Override
    public AdProviderProxy create(Map<String, String> configParams,
                                  Map<String, Object> inventoryExtras,
                                  boolean isIba) {
        return new ChartboostInterstitialAdapter(
            configParams,
            inventoryExtras,
            isIba,
            ChartboostProxy.getInstance(),
            appServices
        );
    }
}
