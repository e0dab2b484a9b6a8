/*
 * Produces rewarded Chartboost adapters. It reports the REWARDED ad type and builds each adapter
 * with the shared proxy instance and the app services given to the constructor.
 */
package com.ixtenix.inventory.navidad.adapters.chartboost;

import com.ixtenix.inventory.api.adapter.AdProviderProxy;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.AppServices;

import java.util.Map;

public class ChartboostRewardedFactory extends ChartboostFactory {

    AppServices appServices;

    public ChartboostRewardedFactory(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public AdTypes getAdType() {
        return AdTypes.REWARDED;
    }

    @Override
    public AdProviderProxy create(
            Map<String, String> placements, Map<String, Object> params, boolean isIba) {
        // Every adapter gets the same proxy, so they share one SDK start-up and one set of
        // delegate maps.
        return new ChartboostRewardedAdapter(
                placements, params, isIba, ChartboostProxy.getInstance(), appServices);
    }
}
