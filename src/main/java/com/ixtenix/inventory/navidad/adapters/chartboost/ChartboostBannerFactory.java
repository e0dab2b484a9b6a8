/*
 * Produces banner adapters for the Chartboost entry that ChartboostFactory describes. Each create
 * call builds a new ChartboostBannerAdapter from the given config, the stored AppServices and the
 * proxy from ChartboostProxy.getInstance().
 */
package com.ixtenix.inventory.navidad.adapters.chartboost;

import com.ixtenix.inventory.api.adapter.AdProviderProxy;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.AppServices;

import java.util.Map;

public class ChartboostBannerFactory
    extends ChartboostFactory {

    /**
     * Passed to every adapter this factory creates, which reads the jurisdiction from it.
     */
    AppServices appServices;

    public ChartboostBannerFactory(AppServices appServices) {

        super();
        this.appServices = appServices;
    }

    @Override
    public AdTypes getAdType() {
        return AdTypes.BANNER;
    }

    @Override
    public AdProviderProxy create(Map<String, String> configParams,
                                  Map<String, Object> inventoryExtras,
                                  boolean isIba) {
        return new ChartboostBannerAdapter(
            configParams,
            inventoryExtras,
            isIba,
            ChartboostProxy.getInstance(),
            appServices
        );
    }
}
