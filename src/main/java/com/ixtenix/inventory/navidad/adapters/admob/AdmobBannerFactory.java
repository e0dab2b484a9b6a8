/*
 * Builds AdmobBannerAdapter instances for the BANNER ad type. Each adapter gets a fresh AdmobProxy
 * and an AdmobIbaConfigurator keyed by the SDK id inherited from AdmobFactory. Every adapter
 * shares the AppServices given to the factory.
 */
package com.ixtenix.inventory.navidad.adapters.admob;

import com.ixtenix.inventory.api.adapter.AdProviderProxy;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.AppServices;

import java.util.Map;

public class AdmobBannerFactory extends AdmobFactory {

    AppServices appServices;

    public AdmobBannerFactory(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public AdTypes getAdType() {
        return AdTypes.BANNER;
    }

    @Override
    public AdProviderProxy create(Map<String, String> placements, Map<String, Object> payload, boolean isIba) {
        // Nothing is cached, so each call returns a separate adapter with its own proxy and
        // configurator.
        return new AdmobBannerAdapter(placements,
                                      payload,
                                      isIba,
                                      new AdmobProxy(),
                                      new AdmobIbaConfigurator(appServices, getSdkId()),
                                      appServices);
    }
}
