/*
 * Registers Admob MREC ads under the MREC ad type and builds one new AdmobMrecAdapter per create
 * call.
 */
package com.ixtenix.inventory.navidad.adapters.admob;

import com.ixtenix.inventory.api.adapter.AdProviderProxy;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.AppServices;

import java.util.Map;

public class AdmobMrecFactory extends AdmobFactory {
    AppServices appServices;
    public AdmobMrecFactory(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public AdTypes getAdType() {
        return AdTypes.MREC;
    }

    @Override
    public AdProviderProxy create(Map<String, String> placements, Map<String, Object> payload, boolean isIba) {
        // Each adapter gets its own AdmobProxy and an AdmobIbaConfigurator built from the shared
        // AppServices and the SDK id from AdmobFactory.
        return new AdmobMrecAdapter(placements, payload, isIba, new AdmobProxy(), new AdmobIbaConfigurator(appServices, getSdkId()),  appServices);
    }
}
