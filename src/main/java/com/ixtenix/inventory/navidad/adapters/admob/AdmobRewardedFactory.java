/*
 * Reports REWARDED as its ad type and builds a new AdmobRewardedAdapter on each create call from
 * the placement and payload maps and the IBA flag. Every adapter gets its own fresh AdmobProxy and
 * an AdmobIbaConfigurator tied to getSdkId() and the shared AppServices.
 */
package com.ixtenix.inventory.navidad.adapters.admob;

import com.ixtenix.inventory.api.adapter.AdProviderProxy;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.AppServices;

import java.util.Map;

public class AdmobRewardedFactory extends AdmobFactory {

    AppServices appServices;

    public AdmobRewardedFactory(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public AdTypes getAdType() {
        return AdTypes.REWARDED;
    }

    @Override
    public AdProviderProxy create(Map<String, String> placements, Map<String, Object> payload, boolean isIba) {
        return new AdmobRewardedAdapter(
                placements,
                payload,
                isIba,
                new AdmobProxy(),
                new AdmobIbaConfigurator(appServices, getSdkId()),
                appServices
        );
    }
}
