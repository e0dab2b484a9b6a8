/*
 * Registers Admob interstitials under the INTERSTITIAL ad type and builds one new
 * AdmobInterstitialAdapter per create call.
 */
package com.ixtenix.inventory.navidad.adapters.admob;

import com.ixtenix.inventory.api.adapter.AdProviderProxy;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.AppServices;

import java.util.Map;

public class AdmobInterstitialFactory extends AdmobFactory {
    AppServices appServices;
    public AdmobInterstitialFactory(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public AdTypes getAdType() {
        return AdTypes.INTERSTITIAL;
    }

    @Override
    public AdProviderProxy create(Map<String, String> placements, Map<String, Object> payload, boolean isIba) {
        // Each adapter gets its own AdmobProxy and an AdmobIbaConfigurator built from the shared
        // AppServices and the SDK id from AdmobFactory.
        return new AdmobInterstitialAdapter(placements, payload, isIba, new AdmobProxy(), new AdmobIbaConfigurator(appServices, getSdkId()), appServices);
    }
}
